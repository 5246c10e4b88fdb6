package tmtemplate.tmUtils;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;

import tmtemplate.Controller;

/**
 * Kleine Hilfen.
 */
public class TmUtils {

	private static final String[] MONATE = { "januar", "februar", "maerz", "april", "mai", "juni", "juli", "august",
			"september", "oktober", "november", "dezember" };

	/** Die Zahl im Text, oder defaultValue. */
	public static int pars(String s, int defaultValue) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/** Ein Bild aus den Ressourcen; der Pfad gilt ab der Wurzel. */
	public static ImageIcon image(String resource) {
		URL url = TmUtils.class.getResource(resource.startsWith("/") ? resource : "/" + resource);
		return url == null ? new ImageIcon() : new ImageIcon(url);
	}

	/** Wählt den Eintrag mit diesem Text aus; fehlt er, wird er angehängt (so zeigt auch eine leere Box den Wert). */
	public static void setComboItem(String item, JComboBox combo) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (String.valueOf(combo.getItemAt(i)).equals(item)) {
				combo.setSelectedIndex(i);
				return;
			}
		}
		combo.addItem(item);
		combo.setSelectedIndex(combo.getItemCount() - 1);
	}

	public static String getComboValue(JComboBox combo) {
		Object item = combo.getSelectedItem();
		return item == null ? "" : item.toString();
	}

	/** Ein leerer Eintrag, dann die zwölf Monate: der Index ist die Nummer des Monats. */
	public static void fillComboMitMonaten(Controller controller, JComboBox combo) {
		combo.removeAllItems();
		combo.addItem("");
		for (String monat : MONATE) {
			combo.addItem(controller.s(monat));
		}
	}
}
