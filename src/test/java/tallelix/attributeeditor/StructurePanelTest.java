/*
 * Builds a small structure in a temporary data folder, then opens the main window and finds its
 * StructurePanel. The structure is a root type Buch with the fields Titel and Genre, plus a group
 * field that points to the non-root type Verlag with the field Ort. The tests work the panel
 * through toolbar buttons (found by listener class), key events handed to the tree's key
 * listeners, and right clicks on the tree. They check rows in tables 2310, 2311 and 2312, tree
 * nodes, tabs and journal columns. Modal dialogs are served by timers that bei registers before
 * the action that opens them; bei keeps failures in fehler, and schliessen stops every timer,
 * closes every window and then rethrows the first failure.
 */
package tallelix.attributeeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tallelix.SwingHilfe.find;
import static tallelix.SwingHilfe.klicke;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import tallelix.BestController;
import tallelix.ParameterTableSetup;
import tallelix.StructureTableSetup;
import tallelix.SwingHilfe;
import tallelix.columns.TableLayoutSetup;
import tallelix.tabs.MainWindow;
import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.ColumnDto;
import tmtemplate.einstellungen.DialogEinstellung_Edit;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.tmUtils.TmTimestamp;

/**
 * Einstellungen › Strukturen: der Baum der Arten, Arten und Felder anlegen, ändern, löschen (über Knöpfe,
 * Kontextmenü und Tasten), sortieren, die Teilerposition und das Passwort; die Ablehnungen.
 * Ein Dialog, den kein Schritt des Tests erwartet (z. B. eine unerwartete Fehlermeldung), lässt den Test nach der
 * Zeitgrenze scheitern statt hängen.
 */
@Timeout(60)
class StructurePanelTest {

	@TempDir
	Path dir;

	BestController controller;
	MainWindow main;
	StructurePanel panel;
	DataboxZeile buch, verlag, titel, genre, ort;
	/**
	 * Every timer started by bei, so schliessen can stop those whose dialog never appeared.
	 */
	final List<Timer> timer = new ArrayList<>();
	/**
	 * Texts of the option panes answered by antworte, in the order the dialogs appeared.
	 */
	final List<String> meldungen = new ArrayList<>();
	/**
	 * Errors thrown while a dialog was served; thrown inside a timer, they would not reach the
	 * test thread.
	 */
	final List<Throwable> fehler = new ArrayList<>();

	@BeforeEach
	void start() {
		TmTemplate.parseArgs(new String[] { "-data", dir.toString() }, "unused");
		controller = new BestController("tm13_best", "V2.01.09");
		// Tables 2310 (with the arguments 0 and 1) and 2311 are set up before the helpers below
		// add rows to them.
		StructureTableSetup.setup(controller, 2310, 0);
		StructureTableSetup.setup(controller, 2310, 1);
		ParameterTableSetup.setup(controller, 2311, 0);
		// wie der Programm-Assistent sie anlegt: Buch mit Titel, Genre und der Gruppe Verlag (Struktur) mit Ort
		buch = art("1", "Buch", true, 0);
		verlag = art("2", "Verlag", false, 1);
		titel = feld(buch, "Titel", "0", "1", null, 0);
		genre = feld(buch, "Genre", "0", "2", null, 1);
		// The group field of Buch has an empty name, column 3 set to "1" and Verlag's id in column
		// 5; the tests expect Verlag to appear as a child of Buch in the tree.
		feld(buch, "", "1", "0", verlag, 2);
		ort = feld(verlag, "Ort", "0", "1", null, 0);
		// Created after all rows are written; the first test expects the tree to show them without
		// a refresh.
		main = new MainWindow(controller, null);
		panel = find(main.getContentPane(), StructurePanel.class, p -> true);
	}

	@AfterEach
	void schliessen() throws Exception {
		timer.forEach(Timer::stop);
		SwingHilfe.schliesseAlle();
		if (!fehler.isEmpty()) {
			// The first failure from a dialog handler is raised after cleanup, so it is reported
			// with the test that caused it.
			throw new AssertionError("beim Bedienen eines Dialogs", fehler.get(0));
		}
	}

	/**
	 * Type row for table 2310: column 0 gets a fresh timestamp and column 2 the same text. Column
	 * 8 is J and column 10 repeats the name only for a root type. The index goes to column 9,
	 * which the sort test blanks to stand for rows without a stored position.
	 */
	private DataboxZeile art(String nummer, String name, boolean wurzel, int index) {
		DataboxZeile z = controller.newDto();
		z.set(0, TmTimestamp.getCurTimeStamp());
		z.set(2, z.get(0));
		z.set(4, nummer);
		z.set(5, name);
		z.set(7, "J");
		z.set(8, wurzel ? "J" : "N");
		z.set(9, "" + index);
		z.set(10, wurzel ? name : "");
		controller.getData().add(2310, z);
		return z;
	}

	/**
	 * Field row for table 2311: column 0 is the type's id as text, and columns 2 and 7 derive from
	 * nr (nr 1 gives 1 and 9). Column 6 is set to J, which felder() treats as active, and column 5
	 * holds the target type's id or stays empty.
	 */
	private DataboxZeile feld(DataboxZeile art, String name, String quelle, String typ, DataboxZeile ziel, int nr) {
		DataboxZeile z = controller.newDto();
		z.set(0, "" + art.getId());
		z.set(1, name);
		z.set(2, "" + nr);
		z.set(3, quelle);
		z.set(4, typ);
		z.set(5, ziel == null ? "" : "" + ziel.getId());
		z.set(6, "J");
		z.set(7, "" + (8 + nr));
		controller.getData().add(2311, z);
		return z;
	}

	/** Die aktiven Felder der Art mit dieser Quelle. */
	private List<DataboxZeile> felder(DataboxZeile art, String quelle) {
		List<DataboxZeile> felder = new ArrayList<>();
		for (DataboxZeile z : controller.getData().getTabelle(2311, 0).getZeilen()) {
			// Column 3 is the source code used by the tests: "0" for value fields, "1" for
			// structure groups, and "2" and "3" for fields added through Tabelle and Verweis.
			if (z.get(0).equals("" + art.getId()) && z.get(3).equals(quelle) && z.get(6).equals("J")) {
				felder.add(z);
			}
		}
		return felder;
	}

	private DataboxZeile feldNamens(DataboxZeile art, String name) {
		return felder(art, "0").stream().filter(z -> z.get(1).equals(name)).findFirst().orElseThrow();
	}

	/** Die Auswahlwerte des Feldes, je "Wert Initialwert-J/N". */
	private String auswahlwerte(DataboxZeile feld) {
		// A TreeSet yields sorted, duplicate-free text such as "[Krimi N]", which compares the
		// same whatever the row order.
		TreeSet<String> werte = new TreeSet<>();
		for (DataboxZeile z : controller.getData().getTabelle(2312, 0).getZeilen()) {
			if (z.get(0).equals("" + feld.getId())) {
				werte.add(z.get(1) + " " + z.get(2));
			}
		}
		return werte.toString();
	}

	/** Die Spaltentitel des Journals der Art. */
	private List<String> spalten(DataboxZeile art) {
		List<String> titel = new ArrayList<>();
		for (ColumnDto c : controller.getData().getTabellenSpalten()
				.getTabellenColumnNachTabNr(TableLayoutSetup.tabNrOf(art.getId()), 0).getColumns()) {
			titel.add(c.getTitle(controller));
		}
		return titel;
	}

	private List<String> reiter() {
		JTabbedPane tabs = find(main.getContentPane(), JTabbedPane.class, t -> true);
		List<String> titel = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titel.add(tabs.getTitleAt(i));
		}
		return titel;
	}

	private DefaultMutableTreeNode knoten(String... pfad) {
		DefaultMutableTreeNode k = (DefaultMutableTreeNode) panel.treeModel.getRoot();
		for (String name : pfad) {
			// Children are matched by their displayed text; if none matches, k stays on the
			// parent, and the assertion below fails and names the missing node.
			for (int i = 0; i < k.getChildCount(); i++) {
				if (k.getChildAt(i).toString().equals(name)) {
					k = (DefaultMutableTreeNode) k.getChildAt(i);
					break;
				}
			}
			assertEquals(name, k.toString());
		}
		return k;
	}

	/** Wählt die Knoten des Pfades nacheinander (leer: die Wurzel), wie ein Klick es tut. */
	private DefaultMutableTreeNode waehle(String... pfad) {
		// Selecting the root first and then each prefix of the path fires a selection change at
		// every level, as successive clicks would.
		panel.tree.setSelectionPath(new TreePath(knoten().getPath()));
		for (int i = 1; i <= pfad.length; i++) {
			panel.tree.setSelectionPath(new TreePath(knoten(Arrays.copyOf(pfad, i)).getPath()));
		}
		return knoten(pfad);
	}

	private static List<String> namen(DefaultMutableTreeNode k) {
		List<String> namen = new ArrayList<>();
		for (int i = 0; i < k.getChildCount(); i++) {
			namen.add(k.getChildAt(i).toString());
		}
		return namen;
	}

	/**
	 * Führt die Aktion auf dem Event-Thread aus und wartet, bis sie fertig ist. Modale Dialoge, die sie öffnet, laufen
	 * so auf dem Event-Thread (vom Test-Thread geöffnet, könnte ein Dialog bedient werden, bevor seine Schleife läuft).
	 */
	private static void aufEdt(Runnable aktion) {
		try {
			// invokeAndWait returns only when the action has finished, which includes any modal
			// dialog it opened having been hidden; timers still fire inside that dialog's loop.
			SwingUtilities.invokeAndWait(aktion);
		} catch (InvocationTargetException e) {
			// Exceptions from the event thread arrive wrapped; the cause is rethrown as a test
			// failure.
			throw new AssertionError(e.getCause());
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Drückt den Knopf der Werkzeugleiste mit diesem Listener. */
	private void knopf(Class<?> listener) {
		// Toolbar buttons are told apart by the class of their action listener, not by text.
		AbstractButton knopf = find(panel, AbstractButton.class, b -> Arrays.stream(b.getActionListeners()).anyMatch(listener::isInstance));
		aufEdt(knopf::doClick);
	}

	private void taste(int code) {
		// The event goes straight to each key listener instead of through focus and the event
		// queue, so the tree needs no keyboard focus.
		KeyEvent e = new KeyEvent(panel.tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
		aufEdt(() -> {
			for (KeyListener l : panel.tree.getKeyListeners()) {
				l.keyPressed(e);
			}
		});
	}

	/** Rechtsklick auf den Knoten im sichtbaren Baum öffnet das Kontextmenü; gibt dessen Eintrag zurück. */
	private JMenuItem kontextmenue(String eintrag, String... pfad) throws Exception {
		// The press lands 3 pixels inside the node's bounds with the right button and the
		// popup-trigger flag set; the node must be visible so that its bounds exist.
		Rectangle r = panel.tree.getPathBounds(new TreePath(knoten(pfad).getPath()));
		SwingUtilities.invokeAndWait(() -> panel.tree.dispatchEvent(new MouseEvent(panel.tree, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, r.x + 3, r.y + 3, 1, true, MouseEvent.BUTTON3)));
		assertTrue(panel.treeActions.isVisible());
		JMenuItem item = find(panel.treeActions, JMenuItem.class, i -> i.getText().equals(eintrag));
		// The menu is hidden before its item is returned; the caller clicks the item later, after
		// queuing the dialog handlers it needs.
		SwingUtilities.invokeAndWait(() -> panel.treeActions.setVisible(false));
		return item;
	}

	private void zeigeStrukturen() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Showing the window puts the tree on screen, which the right clicks need; the
			// Einstellungen tab holds the structures panel.
			main.setVisible(true);
			JTabbedPane tabs = find(main.getContentPane(), JTabbedPane.class, t -> true);
			tabs.setSelectedIndex(tabs.indexOfTab("Einstellungen"));
		});
	}

	/**
	 * Bedient den nächsten sichtbaren Dialog dieser Klasse, auf den passt zutrifft (vor dem Aufruf, der ihn öffnet);
	 * scheitert die Bedienung, wird er geschlossen und der Test schlägt fehl.
	 */
	private <T extends JDialog> void bei(Class<T> klasse, Predicate<T> passt, Consumer<T> aktion) {
		// Unlike SwingHilfe.beimNaechstenDialog, the dialog must also satisfy passt, so a message
		// box opened from a form is not taken for the form itself.
		Timer t = new Timer(50, null);
		t.addActionListener(e -> {
			for (T d : SwingHilfe.sichtbar(klasse)) {
				if (passt.test(d)) {
					t.stop();
					try {
						aktion.accept(d);
					} catch (RuntimeException | Error f) {
						fehler.add(f);
						d.setVisible(false);
					}
					return;
				}
			}
		});
		timer.add(t);
		t.start();
	}

	/** Der nächste Bearbeitungsdialog mit diesem Formular. */
	private void formular(Class<? extends Component> formular, Consumer<DialogEinstellung_Edit> aktion) {
		// Several forms share the edit dialog class, so the form class found inside the dialog
		// picks the right one.
		bei(DialogEinstellung_Edit.class, d -> find(d, formular, f -> true) != null, aktion);
	}

	/** Die nächste Meldung oder Frage: ihr Text kommt in meldungen, beantwortet wird sie mit wert. */
	private void antworte(int wert) {
		bei(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null, d -> {
			JOptionPane p = find(d, JOptionPane.class, x -> true);
			meldungen.add("" + p.getMessage());
			// Setting the value closes a dialog built by JOptionPane as if the button with that
			// value had been pressed; YES_OPTION and OK_OPTION are both 0.
			p.setValue(wert);
		});
	}

	/** Im nächsten Auswahldialog der Arten die Art mit diesem Namen wählen. */
	private void auswahl(String name) {
		bei(DialogEinstellungenDict.class, d -> true, d -> {
			JTable t = find(d, JTable.class, x -> true);
			for (int i = 0; i < t.getRowCount(); i++) {
				// Column 1 of the chooser table holds the type name; if several rows match, the
				// last one stays selected.
				if (name.equals(t.getValueAt(i, 1))) {
					t.setRowSelectionInterval(i, i);
				}
			}
			klicke(d, "OK");
		});
	}

	private static Object wert(Object objekt, String name) {
		try {
			// getDeclaredField searches only the object's own class, so the field must be declared
			// there, not inherited.
			Field f = objekt.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(objekt);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void text(Object objekt, String feld, String text) {
		((JTextField) wert(objekt, feld)).setText(text);
	}

	/** Ein Auswahlwert über "Hinzufügen" der Auswahlliste. */
	private void neuerWert(ListEditDialog liste, String name, boolean initialwert) {
		// Queued before the Hinzufügen click, which blocks until the ListEditPanel dialog closes.
		formular(ListEditPanel.class, d -> {
			text(find(d, ListEditPanel.class, p -> true), "nameField", name);
			if (initialwert) {
				klicke(d, "Initialwert");
			}
			klicke(d, "Speichern");
		});
		klicke(liste, "Hinzufügen");
	}

	@Test
	void baumZeigtWurzelartenOderAlleUndDieDetailsDesGewaehltenKnotens() {
		// Before any choice in the combo box only root types are listed, so Verlag is absent.
		assertEquals(List.of("Buch"), namen(knoten()));
		waehle("Buch");
		JTable felder = find(find(panel, ValuePanel.class, p -> true), JTable.class, t -> true);
		List<String> namen = new ArrayList<>();
		for (int i = 0; i < felder.getRowCount(); i++) {
			namen.add("" + felder.getValueAt(i, 0));
		}
		Collections.sort(namen);
		// The group field has an empty name but is listed as Verlag, the type it points to.
		assertEquals(List.of("Genre", "Titel", "Verlag"), namen);

		waehle("Buch", "Titel");
		NameTypePanel feld = find(panel, NameTypePanel.class, p -> true);
		assertEquals("Titel Text", ((JTextField) wert(feld, "bezeichnungField")).getText() + " "
				+ ((JTextField) wert(feld, "typField")).getText());

		// Index 1 of the combo box lists every type, here in the order Verlag, Buch.
		find(panel, JComboBox.class, c -> true).setSelectedIndex(1);
		assertEquals(List.of("Verlag", "Buch"), namen(knoten()));
	}

	@Test
	void neueArtMitVorgeschlagenerNummerLeererNameUndVergebeneNummerWerdenAbgelehnt() {
		// With the prefix S- the suggested number becomes S-1, and the counter num.nummer.2310 is
		// expected to be 1 afterwards.
		controller.setDBEinstellung("num.praefix.2310", "S-");
		String[] vorschlag = new String[1];
		waehle();
		formular(ObjectEditPanel.class, d -> {
			ObjectEditPanel f = find(d, ObjectEditPanel.class, p -> true);
			vorschlag[0] = ((JTextField) wert(f, "nummerField")).getText();
			// The first save has an empty name; its error message is answered by this handler and
			// becomes the first entry of meldungen.
			antworte(JOptionPane.OK_OPTION);
			klicke(d, "Speichern");
			text(f, "bezeichnungField", "Film");
			// Number 1 is already taken by Buch (set in start), so this save is refused with the
			// duplicate message.
			text(f, "nummerField", "1");
			antworte(JOptionPane.OK_OPTION);
			klicke(d, "Speichern");
			// With the suggested number restored, this save succeeds and closes the dialog, so the
			// blocked button press returns.
			text(f, "nummerField", vorschlag[0]);
			klicke(d, "Speichern");
		});
		knopf(AddButtonListener.class);

		assertEquals("S-1", vorschlag[0]);
		assertEquals(2, meldungen.size());
		assertTrue(meldungen.get(0).contains("Bezeichnung"), meldungen.get(0));
		assertEquals("Diese Nummer ist bereits vorhanden.", meldungen.get(1));
		DataboxZeile film = controller.getData().getTabelle(2310, 0).getZeilen().stream()
				.filter(z -> z.get(5).equals("Film")).findFirst().orElseThrow();
		// Stored with the prefixed number, active and as a root type, with column 10 repeating the
		// name, as art() writes for roots.
		assertEquals("S-1 J J Film", film.get(4) + " " + film.get(7) + " " + film.get(8) + " " + film.get(10));
		assertEquals(1, controller.getDBEinstellungInt("num.nummer.2310"));
		assertTrue(namen(knoten()).contains("Film"));
		assertTrue(reiter().contains("Film"));
	}

	@Test
	void artAendernUndLoeschenEineVerwendeteArtBleibt() throws Exception {
		waehle("Buch");
		formular(ObjectEditPanel.class, d -> {
			text(find(d, ObjectEditPanel.class, p -> true), "bezeichnungField", "Bücher");
			klicke(d, "Speichern");
		});
		knopf(TreeEditListener.class);
		// Renaming a root type changes column 5 and column 10 alike, and the tab title follows.
		assertEquals("Bücher Bücher", buch.get(5) + " " + buch.get(10));
		assertTrue(reiter().contains("Bücher"));

		// "Alle Objekte" lädt den Baum neu; sein Kontextmenü lehnt das Löschen von Verlag ab, das Bücher verwendet
		zeigeStrukturen();
		// The view of all types rebuilds the tree, so Verlag can be right-clicked at the top
		// level.
		find(panel, JComboBox.class, c -> true).setSelectedIndex(1);
		JMenuItem loeschen = kontextmenue("Löschen", "Verlag");
		// The answer handler is queued before the menu item is clicked on the event thread; the
		// expected message names Bücher as the type still using Verlag.
		antworte(JOptionPane.OK_OPTION);
		aufEdt(loeschen::doClick);
		assertEquals(List.of("Die Struktur kann nicht gelöscht werden.\nFolgende Strukturen müssen zuerst angepasst werden:\n\nBücher\n"),
				meldungen);
		// Column 7 stays J, so the refused delete left Verlag active.
		assertEquals("J", verlag.get(7));

		waehle("Bücher");
		// Confirming with YES makes Bücher inactive (column 7 N) and removes its tab, and the
		// all-types tree then lists only Verlag.
		antworte(JOptionPane.YES_OPTION);
		knopf(DeleteButtonListener.class);
		assertEquals("N", buch.get(7));
		assertFalse(reiter().contains("Bücher"));
		assertEquals(List.of("Verlag"), namen(knoten()));
	}

	@Test
	void neueWertfelderMitDatumsvorgabeUndAuswahlliste() {
		waehle("Buch");
		formular(AttributeEditPanel.class, d -> {
			AttributeEditPanel f = find(d, AttributeEditPanel.class, p -> true);
			text(f, "valueField", "Gelesen am");
			klicke(d, "Datum");
			klicke(d, "Initialwert:");
			// The date offset dialog opens from settingsButton, so its handler is queued before
			// that button's doClick below.
			bei(DateOffsetDialog.class, o -> true, o -> {
				((JComboBox<?>) wert(o, "signCombo")).setSelectedIndex(1);
				text(o, "amountField", "2");
				((JComboBox<?>) wert(o, "unitCombo")).setSelectedIndex(1);
				klicke(o, "Speichern");
			});
			((AbstractButton) wert(f, "settingsButton")).doClick();
			klicke(d, "Speichern");
		});
		knopf(AddButtonListener.class);
		DataboxZeile datum = feldNamens(buch, "Gelesen am");
		// Expected: 6 in column 4 for a date field, J in column 8 for the initial value, and in
		// columns 9 to 11 sign index 1, amount 2 and unit index 1.
		assertEquals("6 J 1 2 1", datum.get(4) + " " + datum.get(8) + " " + datum.get(9) + " " + datum.get(10) + " " + datum.get(11));
		assertTrue(namen(knoten("Buch")).contains("Gelesen am"));
		// The new field also appears as a journal column of Buch.
		assertTrue(spalten(buch).contains("Gelesen am"));

		// Auswahlfeld: zwei Werte hinzufügen, den zweiten zum Initialwert machen, den ersten löschen
		formular(AttributeEditPanel.class, d -> {
			text(find(d, AttributeEditPanel.class, p -> true), "valueField", "Zustand");
			klicke(d, "Auswahlfeld");
			// Nested handlers: the choice-list dialog is served while the attribute form is still
			// open, and each of its forms is queued before the click that opens it.
			bei(ListEditDialog.class, l -> true, l -> {
				neuerWert(l, "neu", true);
				neuerWert(l, "alt", false);
				// Row 1 is "alt". Making it the initial value and then deleting row 0, "neu",
				// leaves only [alt J].
				l.table.setRowSelectionInterval(1, 1);
				formular(ListEditPanel.class, e -> {
					klicke(e, "Initialwert");
					klicke(e, "Speichern");
				});
				l.editButton.doClick();
				l.table.setRowSelectionInterval(0, 0);
				antworte(JOptionPane.YES_OPTION);
				l.deleteButton.doClick();
				klicke(l, "Schließen");
			});
			klicke(d, "Auswahlliste anpassen");
			klicke(d, "Speichern");
		});
		knopf(AddButtonListener.class);
		DataboxZeile zustand = feldNamens(buch, "Zustand");
		assertEquals("2", zustand.get(4));
		assertEquals("[alt J]", auswahlwerte(zustand));
	}

	@Test
	void neueFelderAusTabelleUndVerweisDieselbeStrukturWirdAbgelehntUndAufDerVerwiesenenArt() {
		waehle("Buch");
		formular(AttributeEditPanel.class, d -> {
			// The type chooser is queued before the Tabelle click that opens it.
			auswahl("Verlag");
			klicke(d, "Tabelle");
			klicke(d, "Speichern");
		});
		knopf(AddButtonListener.class);
		formular(AttributeEditPanel.class, d -> {
			// For Verweis a StructureReferenceDialog opens first, and its Auswählen... button
			// opens the type chooser.
			bei(StructureReferenceDialog.class, r -> true, r -> {
				auswahl("Verlag");
				klicke(r, "Auswählen...");
				klicke(r, "Speichern");
			});
			klicke(d, "Verweis auf eine Struktur");
			klicke(d, "Speichern");
		});
		knopf(AddButtonListener.class);
		formular(AttributeEditPanel.class, d -> {
			auswahl("Verlag");
			klicke(d, "Struktur");
			// Verlag is already a structure group of Buch, so saving is refused with a message and
			// the form is left with Abbrechen.
			antworte(JOptionPane.OK_OPTION);
			klicke(d, "Speichern");
			klicke(d, "Abbrechen");
		});
		knopf(AddButtonListener.class);

		assertEquals("" + verlag.getId(), felder(buch, "2").get(0).get(5));
		DataboxZeile verweis = felder(buch, "3").get(0);
		// Column 5 holds Verlag's id; column 12 holds Ort's id followed by ";".
		assertEquals(verlag.getId() + " " + ort.getId() + ";", verweis.get(5) + " " + verweis.get(12));
		assertEquals(List.of("Dieses Attribut ist bereits vorhanden."), meldungen);
		assertEquals(1, felder(buch, "1").size());

		// Einfg auf einem Feld, das auf Verlag zeigt, legt das neue Feld in der Art Verlag an
		waehle("Buch", "Verlag");
		formular(AttributeEditPanel.class, d -> {
			text(find(d, AttributeEditPanel.class, p -> true), "valueField", "Gegründet");
			klicke(d, "Zahl");
			klicke(d, "Speichern");
		});
		// Insert pressed with the group field Verlag selected adds the new field to Verlag, not to
		// Buch.
		taste(KeyEvent.VK_INSERT);
		assertEquals("3", feldNamens(verlag, "Gegründet").get(4));
	}

	@Test
	void feldUeberDasKontextmenueAendernUndNachDemAktualisierenMitEntfLoeschen() throws Exception {
		zeigeStrukturen();
		// The node is selected before it is right-clicked.
		waehle("Buch", "Genre");
		JMenuItem aendern = kontextmenue("Ändern", "Buch", "Genre");
		formular(AttributeEditPanel.class, d -> {
			bei(ListEditDialog.class, l -> true, l -> {
				neuerWert(l, "Krimi", false);
				klicke(l, "Schließen");
			});
			klicke(d, "Auswahlliste anpassen");
			klicke(d, "Speichern");
		});
		aufEdt(aendern::doClick);
		assertEquals("[Krimi N]", auswahlwerte(genre));

		// nach dem Aktualisieren (ein neuer Baum) und einem Kontextmenü auf der Wurzel löscht Entf das gewählte Feld,
		// auch in einer Art, deren Journal nie offen war
		knopf(RefreshButtonListener.class);
		// A right click on the root after the refresh; the returned item is not used.
		kontextmenue("Löschen");
		waehle("Buch", "Verlag", "Ort");
		antworte(JOptionPane.YES_OPTION);
		// Delete with Ort selected makes Ort inactive (column 6 N) and drops its column from
		// Verlag's journal, even though that journal was never opened.
		taste(KeyEvent.VK_DELETE);
		assertEquals("N", ort.get(6));
		assertEquals(List.of(), namen(knoten("Buch", "Verlag")));
		assertFalse(spalten(verlag).contains("Ort"));
	}

	/** Im Sortierdialog der Arten die Zeile nach oben schieben. */
	private void nachOben(int zeile) {
		// The sort dialog's handler is queued before the sort button, whose press blocks until
		// Schließen.
		waehle();
		bei(SortDialog.class, s -> true, s -> {
			s.table.setRowSelectionInterval(zeile, zeile);
			klicke(s, "Nach oben");
			klicke(s, "Schließen");
		});
		knopf(TreeSortListener.class);
	}

	@Test
	void sortierungDerArtenZeigtSichImBaumUndInDenReitern() {
		art("3", "Film", true, 2);
		knopf(RefreshButtonListener.class);
		assertEquals(List.of("Film", "Buch"), namen(knoten()));
		nachOben(1);
		assertEquals(List.of("Buch", "Film"), namen(knoten()));
		// The new order shows both in the tree and in the tabs, followed by Einstellungen and
		// Extras.
		assertEquals(List.of("Buch", "Film", "Einstellungen", "Extras"), reiter());

		// zwei Arten ohne gespeicherte Position (ältere Daten): nach oben verschoben, steht die untere vor der oberen
		for (String name : List.of("Heft", "Zeitung")) {
			// The number stays empty, and column 9 is blanked after adding and stored through
			// updateTabelle, so these rows have no position.
			DataboxZeile z = art("", name, true, 0);
			z.set(9, "");
			controller.getData().updateTabelle(2310, z);
		}
		knopf(RefreshButtonListener.class);
		assertEquals(List.of("Buch", "Film", "Heft", "Zeitung"), namen(knoten()));
		nachOben(3);
		List<String> danach = namen(knoten());
		// Only the relative order of Zeitung and Heft is checked.
		assertTrue(danach.indexOf("Zeitung") < danach.indexOf("Heft"), danach.toString());

		// Felder sortieren ohne Art: keine Zeile, die Knöpfe bleiben gesperrt
		SortDialog ohneArt = new SortDialog(controller, o -> { }, false, -1);
		for (int i = 0; i < ohneArt.table.getRowCount(); i++) {
			ohneArt.table.setRowSelectionInterval(i, i);
		}
		assertFalse(ohneArt.downButton.isEnabled());
	}

	@Test
	void teilerpositionBleibtErhalten() {
		// wie beim Ziehen: der Teiler bewegt sich in Schritten
		JSplitPane teiler = find(panel, JSplitPane.class, s -> true);
		// Two moves, as when dragging; the setting 13_best.panel.s.1 is expected to hold the last
		// position, 333, and a new StructurePanel starts there.
		teiler.setDividerLocation(400);
		teiler.setDividerLocation(333);
		assertEquals(333, controller.getDBEinstellungInt("13_best.panel.s.1"));
		assertEquals(333, find(new StructurePanel(controller), JSplitPane.class, s -> true).getDividerLocation());
	}

	/** Das Schloss gedrückt: das Passwort setzen. */
	private void passwortSetzen(JToggleButton passwort, String text) {
		bei(PasswordSetDialog.class, d -> true, d -> {
			// Both fields get the same text, and the confirmation message is answered and becomes
			// an entry of meldungen.
			text(d, "passwordField", text);
			text(d, "repeatField", text);
			antworte(JOptionPane.OK_OPTION);
			klicke(d, "Speichern");
		});
		// The lock is pressed on the event thread; its modal dialog is served by the handler
		// above.
		aufEdt(passwort::doClick);
	}

	@Test
	void passwortSetzenAbfragenUndLoeschenNurAusserhalbDerDemo() {
		// DEMO_PRO is static and shared with other tests, so it is restored in finally.
		String ausgabe = TmTemplate.DEMO_PRO;
		try {
			TmTemplate.DEMO_PRO = "demo";
			// In the demo edition the lock button is disabled.
			assertFalse(find(new StructurePanel(controller), JToggleButton.class, b -> true).isEnabled());

			TmTemplate.DEMO_PRO = "pro";
			panel = new StructurePanel(controller);
			JToggleButton passwort = find(panel, JToggleButton.class, b -> true);
			passwortSetzen(passwort, "geheim");
			assertTrue(passwort.isSelected());
			String gespeichert = controller.getDBEinstellung(PasswordSetDialog.passwordKey);

			// Hinzufügen fragt: ein falsches Passwort wird abgelehnt, das richtige öffnet das Formular
			bei(PasswordDialog.class, d -> true, d -> {
				text(d, "passwordField", "falsch");
				antworte(JOptionPane.OK_OPTION);
				klicke(d, "Speichern");
				text(d, "passwordField", "geheim");
				klicke(d, "Speichern");
			});
			boolean[] formular = new boolean[1];
			formular(ObjectEditPanel.class, d -> {
				formular[0] = true;
				klicke(d, "Abbrechen");
			});
			knopf(AddButtonListener.class);
			assertTrue(formular[0]);
			// Löschen ohne Passwort (abgebrochen) löscht nicht
			waehle("Buch", "Titel");
			// Cancelling the password prompt leaves Titel active (column 6 J).
			bei(PasswordDialog.class, d -> true, d -> klicke(d, "Abbrechen"));
			knopf(DeleteButtonListener.class);
			assertEquals("J", titel.get(6));

			// Pressing the lock again asks for the password, then asks for confirmation and
			// finally reports; the answer handlers are queued beforehand.
			antworte(JOptionPane.YES_OPTION);
			bei(PasswordDialog.class, d -> true, d -> {
				text(d, "passwordField", "geheim");
				antworte(JOptionPane.OK_OPTION);
				klicke(d, "Speichern");
			});
			aufEdt(passwort::doClick);
			assertFalse(passwort.isSelected());
			assertEquals("", controller.getDBEinstellung(PasswordSetDialog.passwordKey));
			assertEquals(List.of("Das Passwort wurde gesetzt.", "Das eingegebene Passwort ist falsch.",
					"Wollen Sie Ihr Passwort wirklich löschen?", "Ihr Passwort wurde gelöscht."), meldungen);
			// ein gelöschtes Passwort zeigt das Schloss offen
			assertFalse(find(new StructurePanel(controller), JToggleButton.class, b -> true).isSelected());

			// dasselbe Passwort noch einmal gesetzt: gesalzen gespeichert, also ein anderer Wert
			passwortSetzen(passwort, "geheim");
			// Compared with the value stored the first time "geheim" was set.
			assertNotEquals(gespeichert, controller.getDBEinstellung(PasswordSetDialog.passwordKey));
			// ein in der alten Form gespeichertes Passwort öffnet weiter
			controller.setDBEinstellung(PasswordSetDialog.passwordKey, PasswordSetDialog.hashPassword("alt"));
			bei(PasswordDialog.class, d -> true, d -> {
				text(d, "passwordField", "alt");
				klicke(d, "Speichern");
			});
			formular[0] = false;
			formular(ObjectEditPanel.class, d -> {
				formular[0] = true;
				klicke(d, "Abbrechen");
			});
			// The root is selected before Hinzufügen, as the earlier test did for a new type.
			waehle();
			knopf(AddButtonListener.class);
			assertTrue(formular[0]);
		} finally {
			TmTemplate.DEMO_PRO = ausgabe;
		}
	}
}
