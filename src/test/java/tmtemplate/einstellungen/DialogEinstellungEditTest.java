/*
 * Checks that DialogEinstellung_Edit saves an ObjectEditPanel as a new row of table 2310, and that
 * saving an edited row replaces it where it stands. Each dialog is answered by a handler
 * registered before the dialog is built on the event thread, and each saved row is collected
 * through the callback. A second part applies the conditions of
 * PanelEinstellungListe_Filter_BenDef to a table model and refreshes it after each change.
 */
package tmtemplate.einstellungen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tallelix.BestController;
import tallelix.SwingHilfe;
import tallelix.attributeeditor.ObjectEditPanel;
import tallelix.tabs.MainWindow;
import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;

/** Der Bearbeitungsdialog speichert neue und geänderte Zeilen; die Bedingungen einer Liste. */
class DialogEinstellungEditTest {

	@TempDir
	Path dir;

	BestController controller;

	@BeforeEach
	void start() {
		TmTemplate.parseArgs(new String[] { "-data", dir.toString() }, "unused");
		controller = new BestController("tm13_best", "V2.01.09");
		new MainWindow(controller, null);
	}

	@AfterEach
	void schliessen() throws Exception {
		SwingHilfe.schliesseAlle();
	}

	/**
	 * Reads a private field of the object's own class by reflection.
	 */
	private static Object feld(Object objekt, String name) throws Exception {
		Field f = objekt.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(objekt);
	}

	@Test
	void neueZeileMitDerIdDesFormularsGeaenderteAnIhrerStelle() throws Exception {
		List<DataboxZeile> gemeldet = new ArrayList<>();
		// A null row makes the panel describe a new object.
		ObjectEditPanel neu = new ObjectEditPanel(controller, null, null, false);
		// The handler is set before the dialog is built, because by the time imEdt returns the row
		// must already be saved and reported.
		SwingHilfe.beimNaechstenDialog(d -> SwingHilfe.klicke(d, "Speichern"));
		SwingHilfe.imEdt(() -> new DialogEinstellung_Edit(controller, neu, 2310, 0, gemeldet::add, null, null));

		DataboxZeile zeile = gemeldet.get(0);
		// The stored row keeps the id the form had already assigned.
		assertEquals(feld(neu, "objId"), zeile.getId());
		// The table holds the very instance that was reported, not a copy.
		assertSame(zeile, controller.getData().getTabelle(2310, 0).getObjById(zeile.getId()));

		ObjectEditPanel aendern = new ObjectEditPanel(controller, null, zeile, false);
		SwingHilfe.beimNaechstenDialog(d -> {
			// The lambda cannot throw checked reflection exceptions, so they are rethrown
			// unchecked.
			try {
				((JTextField) feld(aendern, "bezeichnungField")).setText("Roman");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			SwingHilfe.klicke(d, "Speichern");
		});
		SwingHilfe.imEdt(() -> new DialogEinstellung_Edit(controller, aendern, 2310, 0, gemeldet::add, zeile, null));

		assertSame(zeile, gemeldet.get(1));
		// A new controller reads the table back from disk; one row with the same id and the new
		// name shows the edit replaced the row instead of adding one.
		List<DataboxZeile> zeilen = new BestController("tm13_best", "V2.01.09").getData().getTabelle(2310, 0).getZeilen();
		assertEquals(1, zeilen.size());
		assertEquals(zeile.getId(), zeilen.get(0).getId());
		assertEquals("Roman", zeilen.get(0).get(5));
	}

	@Test
	void listeZeigtNurZeilenDieAlleBedingungenErfuellen() {
		// Each pair gives columns 5 and 6 of one row; three rows have "7" in column 5.
		String[][] zeilen = { { "7", "0" }, { "7", "-1" }, { "8", "1" }, { "7", "2" } };
		List<String> ids = new ArrayList<>();
		for (String[] werte : zeilen) {
			DataboxZeile z = controller.newDto();
			z.set(5, werte[0]);
			z.set(6, werte[1]);
			controller.getData().add(100020, z);
			ids.add("" + z.getId());
		}
		PanelEinstellungListe_Filter_BenDef filter = new PanelEinstellungListe_Filter_BenDef(controller);
		filter.addBedingung(5, "7");
		filter.addBedingung(6, "-1", 5);
		JTable table = new JTable();
		TabellenModell modell = TmTabelle.setTabMod(controller, 100020, 0, table, filter);
		// With both conditions in place, two of the four rows remain.
		assertEquals(2, table.getRowCount());

		// Adds a condition on row ids, keeping only the last three rows; of the two rows shown
		// before, only the fourth, ("7", "2"), is among them.
		filter.addBedingung(-1, ids.subList(1, 4));
		// The table is refreshed after each filter change before its row count is read.
		TmTabelle.refreshTabelle(modell, null, table);
		assertEquals(1, table.getRowCount());
		assertEquals(ids.get(3), "" + modell.getObjNachIndex(0).getId());

		// Without conditions all four rows show again.
		filter.removeAllBedingungen();
		TmTabelle.refreshTabelle(modell, null, table);
		assertEquals(4, table.getRowCount());
	}
}
