package tallelix.tables.parameter;

import tallelix.tables.Table10000Setup;
import tmtemplate.Controller;

/**
 * Spalten und Sortierung der Parametertabelle 1550: die Standardspalten wie 10000
 */
public class Table1550Setup {

	public static void setup(Controller controller, int tabNr, int variante) {
		// Version checks of Table10000Setup apply here too; changes there affect this table.
		Table10000Setup.setup(controller, tabNr, variante);
	}

}
