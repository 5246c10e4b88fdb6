package tmtemplate.tmUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import tmtemplate.Controller;

/**
 * Ein Betrag in Cent. Gespeichert mit Dezimalkomma und ohne Tausenderpunkte
 * ("1250,50"), angezeigt mit Tausenderpunkten ("1.250,50").
 */
public class TmBetrag {

	private long cent;

	/** Ein Betrag von wert ganzen Einheiten. */
	public TmBetrag(long wert) {
		this.cent = wert * 100;
	}

	private static TmBetrag ausCent(long cent) {
		TmBetrag betrag = new TmBetrag(0);
		betrag.cent = cent;
		return betrag;
	}

	/** Der gespeicherte Betrag; ein Punkt oder ein anderes Zeichen ist ein Fehler. */
	public static TmBetrag getDbToTmbetrag(String dbWert) {
		String s = dbWert.trim();
		if (!s.matches("-?\\d+(,\\d{1,2})?")) {
			throw new NumberFormatException("Kein Betrag: " + dbWert);
		}
		return ausCent(Math.round(Double.parseDouble(s.replace(',', '.')) * 100));
	}

	/** Der eingegebene Betrag, mit oder ohne Tausenderpunkte und Euro-Zeichen. */
	public static TmBetrag getGuiToTmbetrag(Controller controller, String guiWert) {
		String s = guiWert.replace("€", "").trim();
		if (!s.matches("-?(\\d{1,3}(\\.\\d{3})+|\\d+)(,\\d{1,2})?")) {
			throw new NumberFormatException("Kein Betrag: " + guiWert);
		}
		return getDbToTmbetrag(s.replace(".", ""));
	}

	public String getTmbetragToDb() {
		long abs = Math.abs(cent);
		return (cent < 0 ? "-" : "") + abs / 100 + "," + String.format("%02d", abs % 100);
	}

	public String getTmbetragToGui(Controller controller) {
		return new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.GERMANY)).format(cent / 100.0);
	}

	/** Das Vorzeichen: negativ bei einem Wert kleiner 0, sonst positiv. */
	public void setZeichen(int zeichen) {
		cent = zeichen < 0 ? -Math.abs(cent) : Math.abs(cent);
	}

	public void plus(TmBetrag betrag) {
		cent += betrag.cent;
	}

	public boolean istKleiner(TmBetrag other) {
		return cent < other.cent;
	}

	public boolean istGroesse(TmBetrag other) {
		return cent > other.cent;
	}

	public double toDouble() {
		return cent / 100.0;
	}

	/** Die ganzen Einheiten des Betrags. */
	public String getEuro() {
		return "" + (cent / 100);
	}
}
