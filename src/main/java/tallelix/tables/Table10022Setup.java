package tallelix.tables;

import tmtemplate.Controller;

/**
 * Spalten und Sortierung der Datentabelle 10022: die Standardspalten wie 10000
 */
public class Table10022Setup {

	public static void setup(Controller controller, int tabNr, int variante) {
		// Version checks of Table10000Setup apply here too; changes there affect this table.
		Table10000Setup.setup(controller, tabNr, variante);
	}

}
