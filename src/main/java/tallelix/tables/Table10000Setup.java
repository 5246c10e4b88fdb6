package tallelix.tables;

import javax.swing.SwingConstants;

import tmtemplate.Controller;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

/**
 * Spalten und Sortierung einer Datentabelle (verwendet für 10000, in jeder Variante gleich)
 */
public class Table10000Setup {

	public static void setup(Controller controller, int tabNr, int variante) {
		TabellenColumns sp = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, variante);
		final String myVersion = "1.01";
		// A stored layout is kept unless it is missing or has another version. Any change to the
		// columns below needs a new myVersion, or stored layouts stay in use.
		if(sp == null || ! sp.getVersion().equals(myVersion) ) {
			sp = new TabellenColumns(tabNr, variante, myVersion);
			sp.addColumn( 0, "createtime", -1, 200, SwingConstants.LEFT, 2 );
			sp.addColumn( 0, "createdt", 0, 113, SwingConstants.LEFT, 1 );

			sp.addColumn( 2, "updatetime", -1, 200, SwingConstants.LEFT, 2 );
			sp.addColumn( 2, "updatedt", -1, 200, SwingConstants.LEFT, 1 );

			sp.addColumn( 4, "nummer", 1, 77, SwingConstants.LEFT, 6 );
			sp.addColumn( 5, "bezeichnung", 2, 100, SwingConstants.LEFT, 0 );
			controller.getData().getTabellenSpalten().set(sp);
		}

		TabellenSortierung ts =
			controller.getData().getTabellenSortierungen()
				.getTabellenSortierungNachTabNr(tabNr, variante);
		final String orderVersion = "1.01";
		// The same rule applies to the sort order: change orderVersion whenever the sort fields
		// change.
		if ((ts == null) || ! ts.getVersion().equals(orderVersion)) {
			TabellenSortierungsFeld[] fs = new TabellenSortierungsFeld[] { new TabellenSortierungsFeld (4,6) };
			ts = new TabellenSortierung( tabNr, variante, orderVersion, false, fs); //aufsteigend
			controller.getData().getTabellenSortierungen().set(ts);
		}
	}

}
