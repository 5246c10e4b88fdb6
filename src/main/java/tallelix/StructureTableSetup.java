/*
 * Puts the default columns and sort order for table 2310 into the controller's stored data, for
 * variants 0, 1 and 100. TalleLix requests variants 0 and 1. As in the other setup classes, each
 * part is rebuilt and stored only when missing or when its version string no longer matches, so
 * changing a version constant resets that part to these defaults.
 */
package tallelix;

import javax.swing.SwingConstants;

import tmtemplate.Controller;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

/**
 * Spalten und Sortierung einer Tabelle (verwendet für 2310)
 */
public class StructureTableSetup {

	/**
	 * Call once per variant. Each call touches only the entries keyed by its own tabNr and
	 * variante.
	 */
	public static void setup(Controller controller, int tabNr, int variante) {		
		TabellenColumns sp = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, variante);
		final String myVersion = "1.01";
		if(sp == null || ! sp.getVersion().equals(myVersion) ) {
			sp = new TabellenColumns(tabNr, variante, myVersion);
			// Variant 0 lists ten entries, with third arguments running 0 to 9 in the order added,
			// and adds version, Aktiv JN, Top-Objekt JN and Index beyond the shared set.
			if (variante == 0) {
				sp.addColumn( 0, "createtime", 1, 200, SwingConstants.LEFT, 2 );
				sp.addColumn( 0, "createdt", 0, 113, SwingConstants.LEFT, 1 );
				
				sp.addColumn( 2, "updatetime", 3, 200, SwingConstants.LEFT, 2 );
				sp.addColumn( 2, "updatedt", 2, 200, SwingConstants.LEFT, 1 );
				
				sp.addColumn( 4, "nummer", 4, 100, SwingConstants.LEFT, 6 );
				sp.addColumn( 5, "bezeichnung", 5, 200, SwingConstants.LEFT, 0 );
				sp.addColumn( 6, "version", 6, 100, SwingConstants.LEFT, 0 );
				// The last three entries pass an extra true argument, as the parameter table does
				// for all its columns.
				sp.addColumn( 7, "Aktiv JN", 7, 100, SwingConstants.LEFT, 0, true );
				sp.addColumn( 8, "Top-Objekt JN", 8, 100, SwingConstants.LEFT, 0, true );
				sp.addColumn( 9, "Index", 9, 100, SwingConstants.LEFT, 6, true );
			} else if (variante == 1) {

				sp.addColumn( 0, "createtime", -1, 200, SwingConstants.LEFT, 2 );
				sp.addColumn( 0, "createdt", -1, 113, SwingConstants.LEFT, 1 );
				
				sp.addColumn( 2, "updatetime", -1, 200, SwingConstants.LEFT, 2 );
				sp.addColumn( 2, "updatedt", -1, 200, SwingConstants.LEFT, 1 );
				
				sp.addColumn( 4, "nummer", 0, 100, SwingConstants.LEFT, 6 );
				sp.addColumn( 5, "bezeichnung", 1, 350, SwingConstants.LEFT, 0 );
				sp.addColumn( 6, "version", -1, 100, SwingConstants.LEFT, 0 );
			} else if (variante == 100) {
				sp.addColumn( 0, "createtime", -1, 200, SwingConstants.LEFT, 2 );
				sp.addColumn( 0, "createdt", 0, 113, SwingConstants.LEFT, 1 );
				
				sp.addColumn( 2, "updatetime", -1, 200, SwingConstants.LEFT, 2 );
				sp.addColumn( 2, "updatedt", -1, 200, SwingConstants.LEFT, 1 );
				
				sp.addColumn( 4, "nummer", 1, 77, SwingConstants.LEFT, 6 );
				sp.addColumn( 5, "bezeichnung", 2, 100, SwingConstants.LEFT, 0 );
			}
			controller.getData().getTabellenSpalten().set(sp);
		}

		TabellenSortierung ts = 
			controller.getData().getTabellenSortierungen()
				.getTabellenSortierungNachTabNr(tabNr, variante);
		final String orderVersion = "1.01";
		if ((ts == null) || ! ts.getVersion().equals(orderVersion)) {
			if (variante == 0) {
				// Variant 0 sorts descending on field (9,6). Slot 9 is where this variant puts the
				// Index column.
				TabellenSortierungsFeld[] fs = new TabellenSortierungsFeld[] { new TabellenSortierungsFeld (9,6) };
				ts = new TabellenSortierung( tabNr, variante, orderVersion, true, fs); //absteigend
			} else if (variante == 1) {
				// Variant 1 also sorts descending, but on (4,6). Only variant 100 sorts ascending.
				TabellenSortierungsFeld[] fs = new TabellenSortierungsFeld[] { new TabellenSortierungsFeld (4,6) };
				ts = new TabellenSortierung( tabNr, variante, orderVersion, true, fs); //absteigend
			} else if (variante == 100) {
				TabellenSortierungsFeld[] fs = new TabellenSortierungsFeld[] { new TabellenSortierungsFeld (4,6) };
				ts = new TabellenSortierung( tabNr, variante, orderVersion, false, fs); //aufsteigend
			}
		}		
		// Written back on every call, even when the stored sort order already matched "1.01".
		controller.getData().getTabellenSortierungen().set(ts);	
	}

}
