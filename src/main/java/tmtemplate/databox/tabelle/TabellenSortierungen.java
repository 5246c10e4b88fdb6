/*
 * Keeps one sorting per table and variant under the key "tabNr/variante", loaded once from
 * sortierungen.ser through Data and written back as a whole on every set.
 */
package tmtemplate.databox.tabelle;

import java.util.HashMap;
import java.util.Map;

import tmtemplate.Data;

/**
 * Die Sortierungen aller Tabellen je Tabelle und Variante, gespeichert im Datenverzeichnis.
 */
public class TabellenSortierungen {

	private static final String DATEI = "sortierungen.ser";

	private final Data data;
	private final HashMap<String, TabellenSortierung> sortierungen;

	@SuppressWarnings("unchecked")
	public TabellenSortierungen(Data data) {
		this.data = data;
		Object gespeichert = data.ladeObjekt(DATEI);
		// Nothing stored, or anything that is not a Map, starts with an empty map.
		sortierungen = gespeichert instanceof Map ? (HashMap<String, TabellenSortierung>) gespeichert : new HashMap<>();
	}

	public TabellenSortierung getTabellenSortierungNachTabNr(int tabNr, int variante) {
		return sortierungen.get(tabNr + "/" + variante);
	}

	public void set(TabellenSortierung sortierung) {
		if (sortierung == null) {
			return;
		}
		sortierungen.put(sortierung.getTabNr() + "/" + sortierung.getVariante(), sortierung);
		// Saves the whole map, so every change persists the sortings of all tables.
		data.speichereObjekt(DATEI, sortierungen);
	}
}
