package tmtemplate.tmUtils;

import java.text.NumberFormat;
import java.util.Locale;

import tmtemplate.Controller;

/**
 * Zahlen zur Anzeige.
 */
public class TmZahl {

	/** Die Zahl mit Tausenderpunkten, z. B. "1.234". */
	public static String getZahlToString(Controller controller, int zahl) {
		return NumberFormat.getIntegerInstance(Locale.GERMANY).format(zahl);
	}
}
