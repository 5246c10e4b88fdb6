/*
 * Keeps the column definitions of each table and variant under "tabNr/variante", loaded once from
 * spalten.ser through Data and saved as a whole on every set. TabellenModell, TmTabelle and
 * DataboxZeile read their columns from here.
 */
package tmtemplate.databox.tabelle;

import java.util.HashMap;
import java.util.Map;

import tmtemplate.Data;

/**
 * Die Spalten aller Tabellen je Tabelle und Variante, gespeichert im Datenverzeichnis.
 */
public class TabellenSpalten {

	private static final String DATEI = "spalten.ser";

	private final Data data;
	private final HashMap<String, TabellenColumns> spalten;

	@SuppressWarnings("unchecked")
	public TabellenSpalten(Data data) {
		this.data = data;
		Object gespeichert = data.ladeObjekt(DATEI);
		// Nothing stored, or anything that is not a Map, starts empty.
		spalten = gespeichert instanceof Map ? (HashMap<String, TabellenColumns>) gespeichert : new HashMap<>();
	}

	public TabellenColumns getTabellenColumnNachTabNr(int tabNr, int variante) {
		return spalten.get(tabNr + "/" + variante);
	}

	public void set(TabellenColumns columns) {
		if (columns == null) {
			return;
		}
		spalten.put(columns.getTabNr() + "/" + columns.getVariante(), columns);
		// ColumnDto objects changed in place, for example by setIndex, are written to the file
		// only when set is called.
		data.speichereObjekt(DATEI, spalten);
	}
}
