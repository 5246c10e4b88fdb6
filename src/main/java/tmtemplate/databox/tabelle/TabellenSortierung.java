/*
 * Compares two rows field by field: the first field with a non-zero result decides, and that
 * result is negated for a descending sorting. It is serializable so TabellenSortierungen can
 * persist it per table and variant; version is only stored and returned here.
 */
package tmtemplate.databox.tabelle;

import java.io.Serializable;
import java.util.Comparator;

import tmtemplate.databox.DataboxZeile;

/**
 * Die Sortierung einer Tabelle in einer Variante: Felder der Reihe nach, auf- oder absteigend.
 */
public class TabellenSortierung implements Serializable, Comparator<DataboxZeile> {

	private static final long serialVersionUID = 1L;

	private final int tabNr;
	private final int variante;
	private final String version;
	private final boolean absteigend;
	private final TabellenSortierungsFeld[] felder;

	public TabellenSortierung(int tabNr, int variante, String version, boolean absteigend, TabellenSortierungsFeld[] felder) {
		this.tabNr = tabNr;
		this.variante = variante;
		this.version = version;
		this.absteigend = absteigend;
		this.felder = felder;
	}

	public int getTabNr() {
		return tabNr;
	}

	public int getVariante() {
		return variante;
	}

	public String getVersion() {
		return version;
	}

	public boolean isAbsteigend() {
		return absteigend;
	}

	public TabellenSortierungsFeld[] getFelder() {
		return felder;
	}

	@Override
	public int compare(DataboxZeile a, DataboxZeile b) {
		for (TabellenSortierungsFeld feld : felder) {
			int c = feld.compare(a, b);
			if (c != 0) {
				// All fields share one direction: with fields date and amount, descending reverses
				// both.
				return absteigend ? -c : c;
			}
		}
		// Rows equal in every field compare as 0; List.sort is stable, so they keep the order they
		// came in.
		return 0;
	}
}
