/*
 * Checks three things about a record: the structure tab of a record creates its child row only
 * once, children added through the list tab belong only to their own parent, and the PDF of a
 * record shows the right values for the chosen options. start adds three types to table 2310
 * through art and their fields to table 2311 through feld. Buch links Ausleihe as a list with
 * source "2" and Verlag as a structure with source "1". neuesBuch opens a new record through the
 * journal, zeige brings a tab to the front, and kinder finds a parent's child rows, so each test
 * can compare the stored rows with what the panels show.
 */
package tallelix.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import tallelix.BestController;
import tallelix.SwingHilfe;
import tallelix.columns.TableLayoutSetup;
import tallelix.tabs.MainWindow;
import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxZeile;

/** Die Reiter eines Datensatzes für seine Struktur und seine Liste; das PDF eines Datensatzes. */
class RecordTabsTest {

	/**
	 * JUnit creates a new empty folder for each test, so no rows carry over between tests.
	 */
	@TempDir
	Path dir;

	BestController controller;
	/**
	 * Ids of the three type rows, as returned by art; feld and kinder take them as type numbers.
	 */
	int buch, ausleihe, verlag;

	/** Die Art "Buch" (Autor) mit der Liste "Ausleihe" (Name) und der Struktur "Verlag" (Ort), wie der Assistent sie anlegt. */
	@BeforeEach
	void start() {
		// Points the data directory at the temporary folder before the controller is built.
		TmTemplate.parseArgs(new String[] { "-data", dir.toString() }, "unused");
		controller = new BestController("tm13_best", "V2.01.09");
		new MainWindow(controller, null);
		// Only Buch gets "J" in column 8; the two child types get "N".
		buch = art("Buch", "J");
		ausleihe = art("Ausleihe", "N");
		verlag = art("Verlag", "N");
		// The fields go into columns 8, 9 and 10 of a Buch row; the list and structure fields have
		// no name and carry the child type's id in column 5.
		feld(buch, "Autor", "0", "", "8");
		feld(buch, "", "2", "" + ausleihe, "9");
		feld(buch, "", "1", "" + verlag, "10");
		feld(ausleihe, "Name", "0", "", "8");
		feld(verlag, "Ort", "0", "", "8");
	}

	@AfterEach
	void schliessen() throws Exception {
		SwingHilfe.schliesseAlle();
	}

	/**
	 * newDto already hands out an id, so the id can be returned even though the row was only just
	 * added to table 2310.
	 */
	private int art(String name, String wurzel) {
		DataboxZeile z = controller.newDto();
		z.set(5, name);
		z.set(7, "J");
		z.set(8, wurzel);
		controller.getData().add(2310, z);
		return z.getId();
	}

	/**
	 * Column 4 is "1" for an own field (source "0") and "0" for a linked one; the row is returned
	 * so a caller can change it afterwards.
	 */
	private DataboxZeile feld(int art, String name, String quelle, String kind, String spalte) {
		DataboxZeile z = controller.newDto();
		z.set(0, "" + art);
		z.set(1, name);
		z.set(3, quelle);
		z.set(4, quelle.equals("0") ? "1" : "0");
		z.set(5, kind);
		z.set(6, "J");
		z.set(7, spalte);
		controller.getData().add(2311, z);
		return z;
	}

	/** Ein neues Buch, wie der Knopf "Buch" des Journals es anlegt: sein Bearbeitungsreiter. */
	private EditPanel neuesBuch(JournalTabsPanel journal) {
		journal.openTab(null);
		List<EditPanel> offen = new ArrayList<>();
		// ArrayList.add always returns true, so the predicate is always false and the search
		// visits every EditPanel; the last one collected is taken as the tab just opened.
		SwingHilfe.find(journal, EditPanel.class, p -> !offen.add(p));
		return offen.get(offen.size() - 1);
	}

	/**
	 * A child belongs to a parent when its column 5 holds the parent's id as text; only variant 0
	 * of the child type's table is searched.
	 */
	private List<DataboxZeile> kinder(int art, DataboxZeile eltern) {
		List<DataboxZeile> kinder = new ArrayList<>();
		for (DataboxZeile z : controller.getData().getTabelle(TableLayoutSetup.tabNrOf(art), 0).getZeilen()) {
			if (z.get(5).equals("" + eltern.getId())) {
				kinder.add(z);
			}
		}
		return kinder;
	}

	/** Zeigt den Reiter (die Komponente wird sichtbar) und lässt ihre Ereignisse laufen. */
	private static void zeige(java.awt.Component reiter) throws Exception {
		// The component must sit directly in a JTabbedPane, or the cast fails.
		JTabbedPane tabs = (JTabbedPane) reiter.getParent();
		// Selecting the first tab first makes the next call a real change even if the wanted tab
		// was already selected, unless it is the first tab itself.
		tabs.setSelectedIndex(0);
		tabs.setSelectedComponent(reiter);
		// An empty task run with invokeAndWait returns only after the events already queued, such
		// as the selection handlers, have run.
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	void strukturDesDatensatzesWirdEinmalAngelegtUndBehalten() throws Exception {
		JournalTabsPanel journal = new JournalTabsPanel(controller, buch);
		EditPanel edit = neuesBuch(journal);
		DataboxZeile buchZeile = edit.getObj();
		TabbedEditPanel struktur = SwingHilfe.find(edit, TabbedEditPanel.class, p -> true);
		// No structure row may exist before its tab has been shown.
		assertTrue(kinder(verlag, buchZeile).isEmpty());

		zeige(struktur);
		// Showing the tab a second time must not add a second row.
		zeige(struktur);
		List<DataboxZeile> kinder = kinder(verlag, buchZeile);
		assertEquals(1, kinder.size());
		// Column 6 holds the position of list children ("0", "1"); the structure row stores "-1"
		// there.
		assertEquals("-1", kinder.get(0).get(6));
		assertEquals(kinder.get(0).getId(), struktur.getObj().getId());

		// das Buch neu geöffnet: dieselbe Zeile
		EditPanel wieder = new EditPanel(controller, journal, buchZeile, buch);
		wieder.setObjToGui(buchZeile);
		TabbedEditPanel struktur2 = SwingHilfe.find(wieder, TabbedEditPanel.class, p -> true);
		zeige(struktur2);
		assertEquals(1, kinder(verlag, buchZeile).size());
		assertEquals(kinder.get(0).getId(), struktur2.getObj().getId());
	}

	@Test
	void kinderDerListeGehoerenNurIhremDatensatz() throws Exception {
		JournalTabsPanel journal = new JournalTabsPanel(controller, buch);
		EditPanel a = neuesBuch(journal);
		EditPanel b = neuesBuch(journal);
		JournalPanel listeA = SwingHilfe.find(a, JournalPanel.class, p -> true);
		JournalPanel listeB = SwingHilfe.find(b, JournalPanel.class, p -> true);

		SwingHilfe.klicke(listeA, "Hinzufügen");
		SwingHilfe.klicke(listeA, "Hinzufügen");
		SwingHilfe.klicke(listeB, "Hinzufügen");

		List<String> indexA = new ArrayList<>();
		for (DataboxZeile z : kinder(ausleihe, a.getObj())) {
			indexA.add(z.get(6));
		}
		// Positions are counted per parent, so B's first child starts again at "0" while A has "0"
		// and "1".
		assertEquals(List.of("0", "1"), indexA);
		assertEquals(1, kinder(ausleihe, b.getObj()).size());
		assertEquals("0", kinder(ausleihe, b.getObj()).get(0).get(6));
		assertEquals(2, SwingHilfe.find(listeA, JTable.class, t -> true).getRowCount());
		assertEquals(1, SwingHilfe.find(listeB, JTable.class, t -> true).getRowCount());
	}

	@Test
	void pdfDesDatensatzesZeigtSeineWerteUndBeachtetDieOptionen() throws Exception {
		// die Ausleihe hat vor ihrem Ja/Nein-Feld eine Struktur (ohne Spalte)
		feld(ausleihe, "", "1", "" + verlag, "");
		// feld set column 4 to "1" for this own field; it is then changed to "4".
		feld(ausleihe, "Zurück", "0", "", "9").set(4, "4");
		JournalTabsPanel journal = new JournalTabsPanel(controller, buch);
		EditPanel edit = neuesBuch(journal);
		DataboxZeile buchZeile = edit.getObj();
		buchZeile.set(3, "Der Zauberberg");
		// These values hold "&", "<" and ">", and the text check below shows that they come
		// through in the PDF unchanged.
		buchZeile.set(4, "Signiert <selten>");
		buchZeile.set(8, "Mann & Söhne");
		SwingHilfe.klicke(SwingHilfe.find(edit, JournalPanel.class, p -> true), "Hinzufügen");
		kinder(ausleihe, buchZeile).get(0).set(8, "Anna Schmidt");
		kinder(ausleihe, buchZeile).get(0).set(9, "J");

		PdfOptionsDialog optionen = new PdfOptionsDialog(controller, 1, buchZeile, buch);
		optionen.commentBox.setSelected(true);
		optionen.commentField.setText("Für die Bibliothek");
		optionen.listsBox.setSelected(false);
		File pdf = dir.resolve("buch.pdf").toFile();
		// The handler for the following dialog is registered before approveSelection, because
		// approving starts the save that opens that dialog.
		SwingHilfe.beimNaechstenDialog(d -> {
			JFileChooser chooser = SwingHilfe.find(d, JFileChooser.class, c -> true);
			chooser.setSelectedFile(pdf);
			SwingHilfe.beimNaechstenDialog(bestaetigung -> bestaetigung.dispose());
			chooser.approveSelection();
		});
		SwingHilfe.klicke(optionen.getContentPane(), "Speichern");

		PdfReader reader = new PdfReader(pdf.getPath());
		// Only the first page is read.
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		for (String wert : List.of("Der Zauberberg", "Nummer: " + buchZeile.get(2), "Autor", "Mann & Söhne",
				"Signiert <selten>", "Kommentar: Für die Bibliothek")) {
			assertTrue(text.contains(wert), wert + " fehlt in: " + text);
		}
		// The list option is off, so the borrower's name must be missing from the PDF.
		assertFalse(text.contains("Anna Schmidt"));
		optionen.listsBox.setSelected(true);
		// renderPage builds the page from the current options without writing a file.
		assertTrue(optionen.renderPage().contains("Anna Schmidt"));
		optionen.listsAsTableBox.setSelected(true);
		// When lists are shown as a table, the stored "J" shows up as "Ja" in a table cell; the
		// whole page is printed as the message if the check fails.
		assertTrue(optionen.renderPage().contains("cl_tabt_trn_td\">Ja<"), optionen.renderPage());
	}
}
