/*
 * Refills a lookup table with one row per key (column 0 the key, column 1 its text from
 * controller.s) and stores the given version in a setting, so the refill runs only when the
 * version changes.
 */
package tmtemplate.databox;

import java.util.ArrayList;
import java.util.List;

import tmtemplate.Controller;

/**
 * Wertelisten für Auswahlfelder: eine Zeile je Schlüssel (Spalte 0 Schlüssel, 1 Text).
 */
public class Databox_Combobox {

	public static void initTabelleCombo(Controller controller, int tabNr, int variante, String version, List<String> keys) {
		String versionKey = "combo." + tabNr + "." + variante;
		// A stored value equal to version leaves the table untouched; any other value clears and
		// refills it.
		if (version.equals(controller.getDBEinstellung(versionKey))) {
			return;
		}
		// Iterates over a copy, so removing rows does not disturb the loop.
		for (DataboxZeile zeile : new ArrayList<>(controller.getData().getZeilen(tabNr))) {
			controller.getData().remove(tabNr, zeile);
		}
		for (String key : keys) {
			DataboxZeile zeile = controller.newDto();
			zeile.set(0, key);
			zeile.set(1, controller.s(key));
			controller.getData().add(tabNr, zeile);
		}
		controller.setDBEinstellung(versionKey, version);
	}
}
