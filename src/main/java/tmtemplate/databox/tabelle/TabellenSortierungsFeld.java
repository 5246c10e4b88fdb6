/*
 * Compares one column of two rows according to its type: date and time parts of a timestamp by
 * text slices, numbers and amounts numerically, and everything else with German collation.
 * TabellenSortierung calls compare once per field until one differs.
 */
package tmtemplate.databox.tabelle;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmBetrag;

/**
 * Ein Feld einer Sortierung: die Spalte der Zeile und ihr Typ (wie bei {@link ColumnDto}).
 */
public class TabellenSortierungsFeld implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int spalte;
	private final int typ;

	public TabellenSortierungsFeld(int spalte, int typ) {
		this.spalte = spalte;
		this.typ = typ;
	}

	public int getSpalte() {
		return spalte;
	}

	public int getTyp() {
		return typ;
	}

	int compare(DataboxZeile a, DataboxZeile b) {
		String wa = a.get(spalte);
		String wb = b.get(spalte);
		// Type 1 compares the first 10 characters and type 2 the rest; for a 16-character value
		// that is characters 0–9 and 10–15.
		if (typ == 1) {
			return teil(wa, 0, 10).compareTo(teil(wb, 0, 10));
		} else if (typ == 2) {
			return teil(wa, 10, wa.length()).compareTo(teil(wb, 10, wb.length()));
		} else if (typ == 6 || typ == 7) {
			try {
				// Numeric comparison puts "10" after "9"; if either value fails to parse, the code
				// falls through to the text comparison.
				return Double.compare(TmBetrag.getDbToTmbetrag(wa).toDouble(), TmBetrag.getDbToTmbetrag(wb).toDouble());
			} catch (Exception e) {
				// kein Zahlwert: als Text vergleichen
			}
		}
		// The German collator orders umlauts with their base letters instead of by char code.
		return Collator.getInstance(Locale.GERMAN).compare(wa, wb);
	}

	private static String teil(String s, int von, int bis) {
		// Both bounds are clamped to the length, so a short or empty value gives "" instead of
		// throwing.
		return s.substring(Math.min(von, s.length()), Math.min(bis, s.length()));
	}
}
