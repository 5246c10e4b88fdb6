/*
 * Drives the journal tab of a record type through its real Swing components: listing, creating,
 * editing each value type, references, deleting, filtering and export. Setup points the data
 * directory at a fresh temporary folder, builds a controller and main window, and adds rows that
 * define two types, "Autor" and "Buch", with their fields, choice values and a reference from Buch
 * to Autor. Each test adds records, opens a JournalTabsPanel in a visible frame and runs all its
 * steps on the event dispatch thread through aufEdt. Any dialog is answered by a callback
 * registered with SwingHilfe.beimNaechstenDialog before the action that opens it. Results are
 * checked in the visible tables and in the Buch table file read back by aufPlatte.
 */
package tallelix.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import tallelix.BestController;
import tallelix.ParameterTableSetup;
import tallelix.SwingHilfe;
import tallelix.columns.TableLayoutSetup;
import tallelix.dict.edit.DictCell;
import tallelix.tabs.MainWindow;
import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmDatum;

/** Der Journal-Reiter einer Art: Liste, Anlegen, Bearbeiten, Verweise, Löschen, Filter, Export. */
class JournalTabTest {

	/**
	 * Each test gets its own empty folder, which becomes the program's data directory, so no table
	 * file carries over between tests.
	 */
	@TempDir
	Path dir;

	BestController controller;
	/**
	 * Ids of the two type rows; tab is the table number that TableLayoutSetup assigns to Buch
	 * records, used by aufPlatte and the deletion checks.
	 */
	int buch, autor, tab;
	/**
	 * Field rows kept so tests can compare their ids with stored link and filter rows.
	 */
	DataboxZeile land, preis, genre, verweis;

	/** "Autor" (Land) und "Buch" mit je einem Feld jedes Werttyps und einem Verweis auf den Autor, wie der Assistent sie anlegt. */
	@BeforeEach
	void start() {
		// With -data set to the temp folder, the table files that aufPlatte reads lie under
		// dir/tabellen.
		TmTemplate.parseArgs(new String[] { "-data", dir.toString() }, "unused");
		controller = new BestController("tm13_best", "V2.01.09");
		new MainWindow(controller, null);
		ParameterTableSetup.setup(controller, 2311, 0); // die Felder absteigend, wie beim Start des Programms
		autor = art("Autor");
		// Land sits in column 8 of Autor records, so datensatz(autor, ..., "Italien") fills it
		// with its first value.
		land = feld(autor, "Land", "0", "1", "", 8);
		buch = art("Buch");
		// Computed only after the Buch type row exists, because tabNrOf takes its id.
		tab = TableLayoutSetup.tabNrOf(buch);
		feld(buch, "Titel", "0", "1", "", 8);
		// Roman is marked "J" and Krimi "N"; the new-record test expects "Roman" in column 9 of a
		// fresh book.
		genre = feld(buch, "Genre", "0", "2", "", 9);
		wert(genre, "Roman", "J");
		wert(genre, "Krimi", "N");
		// Type codes "3" to "9" go to columns 10 to 16; the editing test shows what each one
		// stores, for example "J" for Gelesen and "2026-03-15" for Kaufdatum.
		feld(buch, "Seiten", "0", "3", "", 10);
		feld(buch, "Gelesen", "0", "4", "", 11);
		preis = feld(buch, "Preis", "0", "5", "", 12);
		DataboxZeile kauf = feld(buch, "Kaufdatum", "0", "6", "", 13);
		kauf.set(8, "J"); // vorbelegt: heute minus 2 Tage
		kauf.set(9, "1");
		kauf.set(10, "2");
		kauf.set(11, "0");
		feld(buch, "Erfasst", "0", "7", "", 14);
		feld(buch, "Uhrzeit", "0", "8", "", 15);
		feld(buch, "Cover", "0", "9", "", 16);
		// Reference field with an empty label, source "3" and the Autor type id as target; its
		// column 17 later holds the number of linked authors.
		verweis = feld(buch, "", "3", "0", "" + autor, 17);
		// Column 12 lists the Land field id followed by ";", which makes the edit grid show the
		// linked author's Land as a row of its own.
		verweis.set(12, land.getId() + ";");
	}

	@AfterEach
	void schliessen() throws Exception {
		// The frames that journal() shows are never disposed by the tests themselves, so this runs
		// after each one.
		SwingHilfe.schliesseAlle();
	}

	/**
	 * Adds a type row to table 2310 with the name in columns 5 and 10 and "J" in columns 7 and 8;
	 * the returned id is what tabNrOf maps to the type's record table.
	 */
	private int art(String name) {
		DataboxZeile z = controller.newDto();
		z.set(5, name);
		z.set(7, "J");
		z.set(8, "J");
		z.set(10, name);
		controller.getData().add(2310, z);
		return z.getId();
	}

	/**
	 * Column 0 holds the owning type id and columns 2 and 7 both hold the record column the
	 * field's value is stored in.
	 */
	private DataboxZeile feld(int art, String name, String quelle, String typ, String ref, int spalte) {
		DataboxZeile z = controller.newDto();
		z.set(0, "" + art);
		z.set(1, name);
		z.set(2, "" + spalte);
		z.set(3, quelle);
		z.set(4, typ);
		z.set(5, ref);
		z.set(6, "J");
		z.set(7, "" + spalte);
		controller.getData().add(2311, z);
		return z;
	}

	/**
	 * Links a choice value to its field by the field id; vorgabe "J" marks the value a new record
	 * gets.
	 */
	private void wert(DataboxZeile feld, String wert, String vorgabe) {
		DataboxZeile z = controller.newDto();
		z.set(0, "" + feld.getId());
		z.set(1, wert);
		z.set(2, vorgabe);
		controller.getData().add(2312, z);
	}

	/** Ein Datensatz der Art mit Nummer, Name und Werten ab Spalte 8. */
	private DataboxZeile datensatz(int art, String nummer, String name, String... werte) {
		// The nummer is spliced in as the day digit, so only "1" to "9" gives a valid date, for
		// example "1" gives "2026-12-01 10:00:00.000"; column 1 copies it.
		DataboxZeile z = controller.newDto();
		z.set(0, "2026-12-0" + nummer + " 10:00:00.000");
		z.set(1, z.get(0));
		z.set(2, nummer);
		z.set(3, name);
		// Values start at column 8, so in the list test "5,00" as the fifth value lands in column
		// 12, Preis.
		for (int i = 0; i < werte.length; i++) {
			z.set(8 + i, werte[i]);
		}
		controller.getData().add(TableLayoutSetup.tabNrOf(art), z);
		return z;
	}

	/**
	 * Builds a link row in table 2301: reference field id, book id, Autor type id, author id; the
	 * link test asserts exactly this shape.
	 */
	private void verknuepfe(DataboxZeile buchZeile, DataboxZeile autorZeile) {
		DataboxZeile z = controller.newDto();
		z.set(0, "" + verweis.getId());
		z.set(1, "" + buchZeile.getId());
		z.set(2, "" + autor);
		z.set(3, "" + autorZeile.getId());
		controller.getData().add(2301, z);
	}

	/** Der Journal-Reiter der Art, sichtbar in einem Fenster. */
	private JournalTabsPanel journal(int art) {
		// The frame is sized and made visible so the panel is laid out and showing when tests
		// click and read it.
		JournalTabsPanel journal = new JournalTabsPanel(controller, art);
		JFrame frame = new JFrame();
		frame.add(journal);
		frame.setSize(1200, 800);
		frame.setVisible(true);
		return journal;
	}

	/**
	 * Each of these three finders returns the first component of its class inside the container,
	 * since the predicate accepts any.
	 */
	private static FilterPanel liste(JournalTabsPanel journal) {
		return SwingHilfe.find(journal, FilterPanel.class, p -> true);
	}

	private static JTable tabelle(Container c) {
		return SwingHilfe.find(c, JTable.class, t -> true);
	}

	private static JTabbedPane reiter(JournalTabsPanel journal) {
		return SwingHilfe.find(journal, JTabbedPane.class, t -> true);
	}

	/**
	 * Buttons are picked by the class of an ActionListener they carry, not by their text.
	 */
	private static JButton knopf(Container c, Class<? extends ActionListener> listener) {
		return SwingHilfe.find(c, JButton.class, b -> {
			for (ActionListener l : b.getActionListeners()) {
				if (listener.isInstance(l)) {
					return true;
				}
			}
			return false;
		});
	}

	/**
	 * Names come in view order, so hiding or moving a column changes the list.
	 */
	private static List<String> spalten(JTable t) {
		List<String> namen = new ArrayList<>();
		for (int i = 0; i < t.getColumnCount(); i++) {
			namen.add(t.getColumnName(i));
		}
		return namen;
	}

	private static String wertIn(JTable t, int zeile, String spalte) {
		// If the column is missing, indexOf gives -1 and getValueAt fails; an empty cell comes
		// back as the text "null".
		return String.valueOf(t.getValueAt(zeile, spalten(t).indexOf(spalte)));
	}

	/**
	 * getDeclaredField only looks at the object's own class, not at its superclasses, and
	 * setAccessible opens private fields.
	 */
	private static Object feld(Object objekt, String name) throws Exception {
		Field f = objekt.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(objekt);
	}

	/** Drückt die Maus auf dem Knopf (seine Listener des Programms) und wählt den Eintrag des Menüs, das er zeigt. */
	private static void menue(JButton knopf, String eintrag) {
		// A left-button press at (2, 2) with click count 1, built by hand instead of going through
		// the event queue.
		MouseEvent e = new MouseEvent(knopf, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1);
		for (MouseListener l : knopf.getMouseListeners()) {
			// Only the program's own mouse listeners receive the press; Swing's button listeners
			// are left out.
			if (l.getClass().getName().startsWith("tallelix")) {
				l.mousePressed(e);
			}
		}
		// Relies on the press having opened a popup menu that now heads the menu selection path;
		// otherwise the index or the cast fails.
		JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		JMenuItem item = SwingHilfe.find(menu, JMenuItem.class, i -> eintrag.equals(i.getText()));
		// The menu is hidden before the item runs, so a dialog the item opens appears with no
		// popup left open.
		menu.setVisible(false);
		item.doClick();
	}

	/** Ein neuer Datensatz über den Knopf des Journals: sein Bearbeitungsreiter. */
	private static EditPanel neu(JournalTabsPanel journal) {
		knopf(liste(journal), NewRecordListener.class).doClick();
		SwingUtilities.getWindowAncestor(journal).validate(); // ausgelegt, wie ihn der Benutzer sieht
		// The new record's tab becomes the selected one; tab 0 is the list.
		return (EditPanel) reiter(journal).getSelectedComponent();
	}

	/** Bearbeitet den Wert des Feldes im Raster "Stammdaten" mit dessen Editor. */
	private static void setze(EditPanel edit, String feld, Consumer<Component> eingabe) {
		// Starts editing the value column of the field's row, lets eingabe work on the editor
		// component, then ends the edit only if the editor's own action has not already done so.
		JTable t = raster(edit);
		t.editCellAt(zeile(t, feld), 1);
		eingabe.accept(t.getEditorComponent());
		if (t.isEditing()) {
			t.getCellEditor().stopCellEditing();
		}
	}

	/** Das Raster "Stammdaten" des Bearbeitungsreiters. */
	private static JTable raster(EditPanel edit) {
		return SwingHilfe.find(edit, AttributePanel.class, p -> true).table;
	}

	private static Consumer<Component> text(String text) {
		return c -> ((JTextField) c).setText(text);
	}

	/**
	 * Labels in column 0 end with a colon, for example "Genre:"; an unknown field throws with its
	 * name.
	 */
	private static int zeile(JTable t, String feld) {
		for (int i = 0; i < t.getRowCount(); i++) {
			if (t.getValueAt(i, 0).equals(feld + ":")) {
				return i;
			}
		}
		throw new IllegalArgumentException(feld);
	}

	/** Die Zeile, wie sie in der Tabellendatei steht. */
	private DataboxZeile aufPlatte(DataboxZeile z) throws Exception {
		// Reads only the Buch table file, so this works just for Buch records; null means the row
		// has not been written yet.
		for (String line : Files.readAllLines(dir.resolve("tabellen/" + tab + ".txt"), StandardCharsets.UTF_8)) {
			DataboxZeile d = DataboxZeile.ausText(line);
			if (d.getId() == z.getId()) {
				return d;
			}
		}
		return null;
	}

	interface Schritt {
		void run() throws Exception;
	}

	/** Führt die Schritte auf dem Event-Dispatch-Thread aus, wie die Bedienung sie auslöst (modale Dialoge blockieren ihn nicht). */
	private static void aufEdt(Schritt schritte) throws Exception {
		// A one-element array, because the lambda cannot assign a local variable.
		Throwable[] fehler = { null };
		// invokeAndWait blocks the test thread until the steps finish; a throwable caught on the
		// EDT is rethrown here so JUnit reports it.
		SwingUtilities.invokeAndWait(() -> {
			try {
				schritte.run();
			} catch (Throwable t) {
				fehler[0] = t;
			}
		});
		if (fehler[0] instanceof Exception) {
			throw (Exception) fehler[0];
		} else if (fehler[0] != null) {
			throw (Error) fehler[0];
		}
	}

	/** Beim nächsten Dialog von JOptionPane: merkt die Meldung und antwortet. */
	private static void antworte(String[] meldung, int antwort) {
		// Must be called before the action that shows the dialog; setting the value closes a
		// dialog built by JOptionPane's show methods.
		SwingHilfe.beimNaechstenDialog(d -> {
			JOptionPane p = SwingHilfe.find(d, JOptionPane.class, o -> true);
			meldung[0] = String.valueOf(p.getMessage());
			p.setValue(antwort);
		});
	}

	/**
	 * Two books, then hiding Seiten, sorting by Preis descending and resetting the table settings
	 * through the settings button's menu.
	 */
	@Test
	void listeZeigtSpaltenUndAnzahlDasMenueBlendetAusSortiertUndSetztZurueck() throws Exception {
		aufEdt(() -> {
			datensatz(buch, "1", "Buch 1", "", "", "", "", "5,00");
			datensatz(buch, "2", "Buch 2", "", "", "", "", "19,90");
			FilterPanel liste = liste(journal(buch));
			JTable t = tabelle(liste);
			// Three fixed columns, then the fields from the highest record column (Autor, 17) down
			// to the lowest (Titel, 8).
			assertEquals(List.of("Erstellt am", "Erstellt um", "Nummer", "Autor", "Cover", "Uhrzeit", "Erfasst", "Kaufdatum",
					"Preis", "Gelesen", "Seiten", "Genre", "Titel"), spalten(t));
			// The label whose text starts with "[" shows the number of records.
			assertEquals("[2]", SwingHilfe.find(liste, JLabel.class, l -> l.getText().startsWith("[")).getText());
			assertEquals("5,00", wertIn(t, 0, "Preis"));

			JButton einstellungen = SwingHilfe.find(liste, JButton.class, b -> "Tabelleneinstellungen".equals(b.getToolTipText()));
			SwingHilfe.beimNaechstenDialog(d -> {
				SwingHilfe.find(d, JCheckBox.class, c -> c.getText().equals("Seiten")).setSelected(false);
				SwingHilfe.klicke(d, "OK");
			});
			menue(einstellungen, "Spalten ein-/ausblenden");
			assertFalse(spalten(t).contains("Seiten"));

			SwingHilfe.beimNaechstenDialog(d -> {
				SwingHilfe.find(d, JComboBox.class, c -> true).setSelectedItem("Preis");
				SwingHilfe.klicke(d, "Absteigend");
				SwingHilfe.klicke(d, "OK");
			});
			menue(einstellungen, "Sortierung ändern");
			// A descending sort by text would put "5,00" before "19,90", so "19,90" first shows
			// the values are compared as numbers.
			assertEquals("19,90", wertIn(t, 0, "Preis"));

			menue(einstellungen, "Tabelleneinstellungen zurücksetzen");
			assertTrue(spalten(t).contains("Seiten"));
			// After reset the order of entry is back, with Buch 1 first.
			assertEquals("5,00", wertIn(t, 0, "Preis"));
		});
	}

	/**
	 * With book 1 present, a new record gets number 2 and the name "Buch 2", is written to disk at
	 * once with its defaults and shows up in the list.
	 */
	@Test
	void neuerDatensatzHatDieNaechsteFreieNummerUndDieVorgabenUndIstGespeichert() throws Exception {
		aufEdt(() -> {
			datensatz(buch, "1", "Altes Buch");
			JournalTabsPanel journal = journal(buch);
			DataboxZeile z = neu(journal).getObj();

			assertEquals("2", z.get(2));
			assertEquals("Buch 2", z.get(3));
			assertEquals("Buch 2", reiter(journal).getTitleAt(1));
			DataboxZeile gespeichert = aufPlatte(z);
			assertEquals("Roman", gespeichert.get(9));
			Calendar vorgestern = Calendar.getInstance();
			vorgestern.add(Calendar.DATE, -2);
			assertEquals(TmDatum.dateToDb(vorgestern.getTime()), gespeichert.get(13));
			assertEquals(2, tabelle(liste(journal)).getRowCount());
		});
	}

	/**
	 * Each value type is entered through its own cell editor and must be on disk right after the
	 * edit stops.
	 */
	@Test
	void jederWerttypWirdImRasterBearbeitetUndSofortGespeichert() throws Exception {
		aufEdt(() -> {
			JournalTabsPanel journal = journal(buch);
			EditPanel edit = neu(journal);
			DataboxZeile z = edit.getObj();
			List<Object> auswahl = new ArrayList<>();
			setze(edit, "Titel", text("Der Name der Rose"));
			setze(edit, "Genre", c -> {
				JComboBox<?> box = (JComboBox<?>) c;
				for (int i = 0; i < box.getItemCount(); i++) {
					auswahl.add(box.getItemAt(i));
				}
				box.setSelectedItem("Krimi");
			});
			setze(edit, "Seiten", text("512"));
			setze(edit, "Gelesen", c -> ((JComboBox<?>) c).setSelectedIndex(1));
			setze(edit, "Preis", text("1250,5"));
			setze(edit, "Kaufdatum", text("15.03.2026"));
			setze(edit, "Erfasst", text("01.12.2026 10:30"));
			setze(edit, "Uhrzeit", text("10:30"));

			// The choice editor lists Krimi before Roman, though Roman was added first.
			assertEquals(List.of("Krimi", "Roman"), auswahl);
			JTable raster = raster(edit);
			int g = zeile(raster, "Genre");
			// The Genre cell is rendered by a JComboBox showing the chosen value.
			assertEquals("Krimi", ((JComboBox<?>) raster.prepareRenderer(raster.getCellRenderer(g, 1), g, 1)).getSelectedItem());
			DataboxZeile gespeichert = aufPlatte(z);
			List<String> werte = new ArrayList<>();
			for (int i = 8; i <= 15; i++) {
				werte.add(gespeichert.get(i));
			}
			// Stored forms: "1250,5" becomes "1250,50", "15.03.2026" becomes "2026-03-15", Gelesen
			// index 1 becomes "J"; Erfasst and Uhrzeit stay as typed.
			assertEquals(List.of("Der Name der Rose", "Krimi", "512", "J", "1250,50", "2026-03-15", "01.12.2026 10:30", "10:30"), werte);
			JTable liste = tabelle(liste(journal));
			assertEquals("1.250,50", wertIn(liste, 0, "Preis"));

			// The name field of the new record still shows "Buch 1"; typing alone saves it and
			// renames the tab.
			SwingHilfe.find(edit, JTextField.class, f -> f.getText().equals("Buch 1")).setText("Rose");
			assertEquals("Rose", aufPlatte(z).get(3));
			assertEquals("Rose", reiter(journal).getTitleAt(1));
		});
	}

	/**
	 * Picking an author through the reference editor, reading the author's Land in the grid and
	 * counting the Cover field's pictures.
	 */
	@Test
	void verweisWirdAusgewaehltUndDieBilderDesFeldesGezaehlt() throws Exception {
		aufEdt(() -> {
			DataboxZeile eco = datensatz(autor, "1", "Umberto Eco", "Italien");
			EditPanel edit = neu(journal(buch));
			DataboxZeile z = edit.getObj();
			for (String name : List.of("a.png", "b.png")) {
				DataboxZeile bild = controller.newDto();
				// Picture rows are keyed by the record id and 16, the column of the Cover field.
				bild.set(0, z.getId() + "-16");
				bild.set(2, name);
				controller.getData().add(2321, bild);
			}

			// The reference editor is a button; its dialog callback is registered before the
			// click, and the first author is chosen.
			setze(edit, "Autor", c -> {
				SwingHilfe.beimNaechstenDialog(d -> {
					tabelle(d).setRowSelectionInterval(0, 0);
					SwingHilfe.klicke(d, "OK");
				});
				((JButton) c).doClick();
			});
			DataboxZeile link = controller.getData().getTabelle(2301, 0).getZeilen().get(0);
			assertEquals(List.of("" + verweis.getId(), "" + z.getId(), "" + autor, "" + eco.getId()),
					List.of(link.get(0), link.get(1), link.get(2), link.get(3)));
			// One author is linked, so column 17 now holds "1".
			assertEquals("1", aufPlatte(z).get(17));
			JTable raster = raster(edit);
			assertEquals("Italien", ((DictCell) raster.getValueAt(zeile(raster, "Land"), 1)).getText());

			int[] bilder = { -1 };
			SwingHilfe.beimNaechstenDialog(d -> {
				bilder[0] = tabelle(d).getRowCount();
				// The picture dialog lists the rows and is closed through its Escape key action.
				d.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(null);
			});
			// Editing the Cover cell already opens the dialog, so the input step does nothing.
			setze(edit, "Cover", c -> { });
			assertEquals(2, bilder[0]);
			assertEquals("2", aufPlatte(z).get(16));
		});
	}

	/**
	 * Opening the author from the list and asking for the records that point to him.
	 */
	@Test
	void verweiseZeigenDieDatensaetzeDieAufDiesenVerweisen() throws Exception {
		aufEdt(() -> {
			DataboxZeile eco = datensatz(autor, "1", "Umberto Eco");
			verknuepfe(datensatz(buch, "1", "Der Name der Rose"), eco);
			JournalTabsPanel autoren = journal(autor);
			tabelle(liste(autoren)).setRowSelectionInterval(0, 0);
			knopf(liste(autoren), OpenSelectedRowListener.class).doClick();
			EditPanel edit = (EditPanel) reiter(autoren).getSelectedComponent();
			assertEquals(eco.getId(), edit.getObj().getId());

			String[] meldung = { null };
			antworte(meldung, JOptionPane.OK_OPTION);
			knopf(edit, ShowReferencesListener.class).doClick();
			assertEquals("Alle Verweise auf dieses Objekt anzeigen:\n\nBuch: Der Name der Rose\n", meldung[0]);
		});
	}

	/**
	 * Deletion is refused while a link points to the author; a book with a child record is deleted
	 * after a yes, along with the child and its open tab.
	 */
	@Test
	void loeschenWirdVerweigertSolangeVerweiseBestehenSonstNachRueckfrageMitKindern() throws Exception {
		aufEdt(() -> {
			DataboxZeile eco = datensatz(autor, "1", "Umberto Eco");
			verknuepfe(datensatz(buch, "1", "Der Name der Rose"), eco);
			JournalTabsPanel autoren = journal(autor);
			tabelle(liste(autoren)).setRowSelectionInterval(0, 0);
			String[] meldung = { null };
			antworte(meldung, JOptionPane.OK_OPTION);
			knopf(liste(autoren), DeleteSelectedRowsListener.class).doClick();
			assertTrue(meldung[0].startsWith("Dieser Eintrag kann nicht gelöscht werden."), meldung[0]);
			assertTrue(meldung[0].contains("Buch: Der Name der Rose"), meldung[0]);
			assertNotNull(controller.getData().getTabelle(TableLayoutSetup.tabNrOf(autor), 0).getObjById(eco.getId()));

			// ein Buch mit einer Struktur (Kind-Datensatz), sein Reiter ist offen
			int verlag = art("Verlag");
			// Source "1" field in column 18 that ties Verlag records to Buch.
			feld(buch, "", "1", "0", "" + verlag, 18);
			DataboxZeile baudolino = datensatz(buch, "2", "Baudolino");
			DataboxZeile kind = controller.newDto();
			kind.set(5, "" + baudolino.getId());
			// The child holds Baudolino's id in column 5; the "-1" in column 6 is stored as given.
			kind.set(6, "-1");
			controller.getData().add(TableLayoutSetup.tabNrOf(verlag), kind);
			JournalTabsPanel buecher = journal(buch);
			JTable t = tabelle(liste(buecher));
			// A double click with y one row height down hits row 1, Baudolino, and opens it as a
			// second tab.
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, t.getRowHeight() + 5, 2, false, MouseEvent.BUTTON1));
			assertEquals(2, reiter(buecher).getTabCount());

			t.setRowSelectionInterval(1, 1);
			antworte(meldung, JOptionPane.YES_OPTION);
			knopf(liste(buecher), DeleteSelectedRowsListener.class).doClick();
			assertEquals("Wollen Sie folgende Objekte wirklich löschen?\n\nBaudolino", meldung[0]);
			assertNull(controller.getData().getTabelle(tab, 0).getObjById(baudolino.getId()));
			assertNull(controller.getData().getTabelle(TableLayoutSetup.tabNrOf(verlag), 0).getObjById(kind.getId()));
			assertEquals(1, reiter(buecher).getTabCount());
			assertEquals(1, t.getRowCount());
		});
	}

	/**
	 * Deleting the book removes its link row, after which the author has no references and can be
	 * deleted.
	 */
	@Test
	void einGeloeschterDatensatzNimmtSeineVerweiseMit() throws Exception {
		aufEdt(() -> {
			DataboxZeile christie = datensatz(autor, "1", "Christie");
			verknuepfe(datensatz(buch, "4", "Buch 4"), christie);
			FilterPanel buecher = liste(journal(buch));
			tabelle(buecher).setRowSelectionInterval(0, 0);
			String[] meldung = { null };
			antworte(meldung, JOptionPane.YES_OPTION);
			knopf(buecher, DeleteSelectedRowsListener.class).doClick();
			assertTrue(controller.getData().getTabelle(2301, 0).getZeilen().isEmpty());

			JournalTabsPanel autoren = journal(autor);
			tabelle(liste(autoren)).setRowSelectionInterval(0, 0);
			knopf(liste(autoren), OpenSelectedRowListener.class).doClick();
			antworte(meldung, JOptionPane.OK_OPTION);
			knopf((EditPanel) reiter(autoren).getSelectedComponent(), ShowReferencesListener.class).doClick();
			assertEquals("Es wurden keine Daten gefunden.", meldung[0]);
			antworte(meldung, JOptionPane.YES_OPTION);
			knopf(liste(autoren), DeleteSelectedRowsListener.class).doClick();
			assertNull(controller.getData().getTabelle(TableLayoutSetup.tabNrOf(autor), 0).getObjById(christie.getId()));
		});
	}

	/**
	 * Filter rules act as soon as a field, value or operator changes, and each rule is saved as a
	 * row of table 2320.
	 */
	@Test
	void bisZuDreiRegelnFilternSofortUndBleibenGespeichert() throws Exception {
		aufEdt(() -> {
			datensatz(buch, "1", "Alpha", "", "Krimi", "", "", "1250,50");
			datensatz(buch, "2", "Beta", "", "Roman", "", "", "19,90");
			datensatz(buch, "3", "Gamma", "", "Sachbuch", "", "", "5,00");
			FilterPanel liste = liste(journal(buch));
			JTable t = tabelle(liste);
			// The field box is private, so it is read by reflection; the value fields and operator
			// buttons are reachable directly.
			JComboBox<?> erstesFeld = (JComboBox<?>) feld(liste, "firstFieldBox");

			erstesFeld.setSelectedIndex(2); // Nummer
			liste.firstValueField.setText("2");
			assertEquals(1, t.getRowCount());
			assertEquals("2", wertIn(t, 0, "Nummer"));
			erstesFeld.setSelectedIndex(3); // Bezeichnung
			// "amm" matches Gamma as part of the name.
			liste.firstValueField.setText("amm");
			assertEquals(1, t.getRowCount());
			assertEquals("3", wertIn(t, 0, "Nummer"));

			erstesFeld.setSelectedItem("Preis");
			liste.firstValueField.setText("10");
			menue(liste.firstOperatorButton, "Ist größer");
			// Above 10 are 1250,50 and 19,90, so two rows remain.
			assertEquals(2, t.getRowCount());
			SwingHilfe.klicke(liste, "+");
			((JComboBox<?>) feld(liste, "secondFieldBox")).setSelectedItem("Genre");
			liste.secondValueField.setText("Roman");
			menue(liste.secondOperatorButton, "Ist nicht gleich");
			// Only Alpha, a Krimi, is not a Roman among those two.
			assertEquals(1, t.getRowCount());
			assertEquals("1", wertIn(t, 0, "Nummer"));
			List<List<String>> regeln = new ArrayList<>();
			for (DataboxZeile r : controller.getData().getTabelle(2320, 0).getZeilen()) {
				if (r.get(0).equals("" + buch)) {
					regeln.add(List.of(r.get(2), r.get(3), r.get(4), r.get(5), r.get(6)));
				}
			}
			// Per rule: position in column 2, field id in column 4, operator code in column 5 and
			// the value in column 6.
			assertEquals(List.of(List.of("0", "2", "" + preis.getId(), "6", "10"), List.of("1", "2", "" + genre.getId(), "2", "Roman")), regeln);

			// Removing the second rule brings back both rows above 10.
			SwingHilfe.klicke(liste, "-");
			assertEquals(2, t.getRowCount());
			knopf(liste, ResetFiltersListener.class).doClick();
			assertEquals(3, t.getRowCount());
			assertEquals("", liste.firstValueField.getText());
		});
	}

	/**
	 * CSV and PDF export of the list, with both file choosers answered by setting the file and
	 * approving it.
	 */
	@Test
	void csvUndPdfEnthaltenDieListeWieSieAngezeigtWird() throws Exception {
		aufEdt(() -> {
			datensatz(buch, "1", "Rose", "Der Name der Rose", "Krimi", "512", "J", "1250,50", "2026-03-15");
			FilterPanel liste = liste(journal(buch));
			File csv = dir.resolve("buch.csv").toFile();
			File pdf = dir.resolve("buch.pdf").toFile();
			for (File datei : List.of(csv, pdf)) {
				SwingHilfe.beimNaechstenDialog(d -> {
					JFileChooser chooser = SwingHilfe.find(d, JFileChooser.class, c -> true);
					chooser.setSelectedFile(datei);
					// The dialog that follows the approval is disposed without being shown.
					SwingHilfe.beimNaechstenDialog(JDialog::dispose);
					chooser.approveSelection();
				});
				knopf(liste, datei == csv ? ExportCsvListener.class : SavePdfListener.class).doClick();
			}

			List<String> zeilen = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
			// The header is the visible column names joined with ";".
			assertEquals(String.join(";", spalten(tabelle(liste))), zeilen.get(0));
			// The row ends with the values from Kaufdatum to Titel in view order, formatted as the
			// list shows them: date, grouped price, "Ja" for "J".
			assertTrue(zeilen.get(1).endsWith(";15.03.2026;1.250,50;Ja;512;Krimi;Der Name der Rose"), zeilen.get(1));
			PdfReader reader = new PdfReader(pdf.getPath());
			// Only page 1 is read, with the OpenPDF text extractor.
			String text = new PdfTextExtractor(reader).getTextFromPage(1);
			reader.close();
			for (String wert : List.of("Buch", "Kaufdatum", "15.03.2026", "1.250,50", "Krimi")) {
				assertTrue(text.contains(wert), wert + " fehlt in: " + text);
			}
		});
	}

	/**
	 * Invalid number or date input opens an error dialog with a read-only field naming the
	 * expected type and an editable field for the corrected value.
	 */
	@Test
	void falscheZahlUndFalschesDatumWerdenImFehlerdialogBerichtigt() throws Exception {
		aufEdt(() -> {
			EditPanel edit = neu(journal(buch));
			List<String> typen = new ArrayList<>();
			// Each entry is the field, the bad input and the correction; 31.02.2026 is not a real
			// date.
			for (String[] eingabe : new String[][] { { "Seiten", "abc", "512" }, { "Kaufdatum", "31.02.2026", "15.03.2026" } }) {
				SwingHilfe.beimNaechstenDialog(d -> {
					typen.add(SwingHilfe.find(d, JTextField.class, f -> !f.isEditable()).getText());
					SwingHilfe.find(d, JTextField.class, JTextField::isEditable).setText(eingabe[2]);
					SwingHilfe.klicke(d, "Speichern");
				});
				setze(edit, eingabe[0], text(eingabe[1]));
			}
			assertEquals(List.of("Zahl", "Datum"), typen);
			DataboxZeile gespeichert = aufPlatte(edit.getObj());
			assertEquals("512", gespeichert.get(10));
			assertEquals("2026-03-15", gespeichert.get(13));
		});
	}
}
