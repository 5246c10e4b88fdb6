/*
 * Puts the default columns and sort order for the parameter table 2311 into the controller's
 * stored data. Each is rebuilt only when it is missing or when its stored version differs from the
 * constant here. Columns exist only for variant 0, which is the only variant TalleLix requests.
 */
package tallelix;

import javax.swing.SwingConstants;

import tmtemplate.Controller;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

/**
 * Spalten und Sortierung der Parametertabelle (verwendet für 2311)
 */
public class ParameterTableSetup {

	
	/**
	 * The column and sort versions are independent, so either can be bumped alone to reset just
	 * that part.
	 */
	public static void setup(Controller controller, int tabNr, int variante) {		
		TabellenColumns sp = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, variante);
		final String myVersion = "1.04";
		if(sp == null || ! sp.getVersion().equals(myVersion) ) {
			sp = new TabellenColumns(tabNr, variante, myVersion);
			// Only variant 0 has columns. Any other variante stores an empty TabellenColumns under
			// "1.04".
			if (variante == 0) {
				// Eight columns take slots 0 to 7 with matching third arguments, equal widths of
				// 100 except Bezeichnung at 200, and a trailing true on each.
				sp.addColumn( 0,  "Z2310.id", 0, 100, SwingConstants.LEFT, 0, true );
				sp.addColumn( 1, "Bezeichnung", 1, 200, SwingConstants.LEFT, 0, true );
				sp.addColumn( 2, "Index", 2, 100, SwingConstants.LEFT, 0, true );
				sp.addColumn( 3, "Typ", 3, 100, SwingConstants.LEFT, 0, true );
				sp.addColumn( 4, "Wert-Typ", 4, 100, SwingConstants.LEFT, 0, true ); 
				sp.addColumn( 5, "Referenz", 5, 100, SwingConstants.LEFT, 0, true );
				sp.addColumn( 6, "Aktiv JN", 6, 100, SwingConstants.LEFT, 0, true );
				sp.addColumn( 7, "Dto.Position", 7, 100, SwingConstants.LEFT, 0, true );
			} 
			controller.getData().getTabellenSpalten().set(sp);
		}

		TabellenSortierung ts = 
			controller.getData().getTabellenSortierungen()
				.getTabellenSortierungNachTabNr(tabNr, variante);
		final String orderVersion = "1.02";
		if ((ts == null) || ! ts.getVersion().equals(orderVersion)) {
			// Variant 0 sorts descending on field (2,6). Variants 1 and 100 sort ascending on
			// (4,6).
			if (variante == 0) {
				TabellenSortierungsFeld[] fs = new TabellenSortierungsFeld[] { new TabellenSortierungsFeld (2,6) };
				ts = new TabellenSortierung( tabNr, variante, orderVersion, true, fs); //absteigend
			} else if (variante == 1) {
				TabellenSortierungsFeld[] fs = new TabellenSortierungsFeld[] { new TabellenSortierungsFeld (4,6) };
				ts = new TabellenSortierung( tabNr, variante, orderVersion, false, fs); //aufsteigend
			} else if (variante == 100) {
				TabellenSortierungsFeld[] fs = new TabellenSortierungsFeld[] { new TabellenSortierungsFeld (4,6) };
				ts = new TabellenSortierung( tabNr, variante, orderVersion, false, fs); //aufsteigend
			}
		}		
		// Written on every call, whether or not the sort order was rebuilt.
		controller.getData().getTabellenSortierungen().set(ts);	
	}

}
