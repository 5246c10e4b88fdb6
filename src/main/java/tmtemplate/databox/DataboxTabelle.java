package tmtemplate.databox;

import java.util.function.Predicate;

import tmtemplate.Data;
import tmtemplate.databox.tabelle.TabellenModell;

/**
 * Eine Tabelle der Daten in einer Variante (Spalten und Sortierung).
 */
public class DataboxTabelle extends TabellenModell {

	public DataboxTabelle(Data data, int tabNr, int variante, Predicate<DataboxZeile> filter) {
		super(data, tabNr, variante, filter);
	}
}
