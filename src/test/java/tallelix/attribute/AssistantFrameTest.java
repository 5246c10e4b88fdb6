/*
 * Drives the program assistant and the group panel of a BestController on a temporary data folder
 * by pressing buttons by their text. It then reads the resulting rows back from tables 2310, 2311
 * and 2312. Modal dialogs are handled by Swing timers that are set up before the click that opens
 * them; each timer polls for its dialog, acts on it and then hides it. The class timeout runs in a
 * separate thread, so a dialog that nothing handles ends the test instead of blocking it.
 */
package tallelix.attribute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tallelix.SwingHilfe.find;
import static tallelix.SwingHilfe.klicke;

import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import tallelix.BestController;
import tallelix.SwingHilfe;
import tallelix.tabs.MainWindow;
import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxZeile;

/** Der Programm-Assistent: eine Art mit Feldern, Auswahlwerten und Gruppe anlegen; leerer Name; Löschen in den Gruppen. */
@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) // ein unerwarteter modaler Dialog lässt den Test scheitern, nicht hängen
class AssistantFrameTest {

	@TempDir
	Path dir;

	BestController controller;
	MainWindow main;

	@BeforeEach
	void start() {
		// Sets the data folder from the same arguments the program takes, before the controller is
		// created.
		TmTemplate.parseArgs(new String[] { "-data", dir.toString() }, "unused");
		controller = new BestController("tm13_best", "V2.01.09");
		// A main window is needed so the first test can find the new type's tab in it.
		main = new MainWindow(controller, null);
	}

	@AfterEach
	void schliessen() throws Exception {
		SwingHilfe.schliesseAlle();
	}

	/** Bedient den nächsten sichtbaren Dialog dieser Klasse und schließt ihn danach auf jeden Fall. */
	private static <T extends JDialog> void beiDialog(Class<T> klasse, Consumer<T> aktion) {
		// Polls every 50 ms; the first matching visible dialog stops the timer, so each call
		// handles exactly one dialog.
		Timer timer = new Timer(50, null);
		timer.addActionListener(e -> {
			for (T dialog : SwingHilfe.sichtbar(klasse)) {
				timer.stop();
				try {
					aktion.accept(dialog);
				} finally {
					// Hiding a modal dialog ends its modal loop, so the click that opened it
					// returns even when aktion throws.
					dialog.setVisible(false);
				}
				return;
			}
		});
		timer.start();
	}

	/** Hinzufügen: eine Gruppe mit ihren Attributen, je eines über + (nach '|' ein Knopf im FieldTypeDialog). */
	private static void gruppe(Container panel, String name, String typ, Consumer<AttributeEditDialog> vorDemSpeichern,
			String... attribute) {
		// Registered before the Hinzufügen click below, because that click blocks in the modal
		// dialog until this handler hides it.
		beiDialog(AttributeEditDialog.class, d -> {
			find(d, JTextField.class, f -> true).setText(name);
			klicke(d, typ);
			for (String attribut : attribute) {
				// An entry such as "Datum|Mit aktuellem Datum vorbelegen" splits into the field
				// name "Datum" and one button text to click in the FieldTypeDialog.
				String[] teile = attribut.split("\\|");
				// Each FieldTypeDialog handler is queued just before the + press that opens its
				// dialog, so the attributes are entered one after another.
				beiDialog(FieldTypeDialog.class, f -> {
					find(f, JTextField.class, t -> true).setText(teile[0]);
					for (int i = 1; i < teile.length; i++) {
						klicke(f, teile[i]);
					}
					klicke(f, "Speichern");
				});
				// The + button has no text to match, so it is found by its AddAttributeListener.
				find(d, JButton.class, b -> List.of(b.getActionListeners()).stream().anyMatch(AddAttributeListener.class::isInstance))
						.doClick();
			}
			// Lets the caller act on the dialog, for example delete a row, after all attributes
			// are added and before saving.
			vorDemSpeichern.accept(d);
			klicke(d, "Speichern");
		});
		klicke(panel, "Hinzufügen");
	}

	private List<DataboxZeile> zeilen(int tabelle, String spalte0) {
		List<DataboxZeile> treffer = new ArrayList<>();
		for (DataboxZeile z : controller.getData().getTabelle(tabelle, 0).getZeilen()) {
			if (z.get(0).equals(spalte0)) {
				treffer.add(z);
			}
		}
		return treffer;
	}

	private Map<String, DataboxZeile> felder(int art) {
		Map<String, DataboxZeile> felder = new HashMap<>();
		for (DataboxZeile z : zeilen(2311, "" + art)) {
			felder.put(z.get(1), z);
		}
		return felder;
	}

	@Test
	void assistentLegtArtMitFeldernAuswahlwertenGruppeUndReiterAn() {
		AssistantFrame frame = new AssistantFrame(controller);
		Container inhalt = frame.getContentPane();
		JTextField name = find(inhalt, JTextField.class, f -> true);
		name.setText("Buch");
		// Posting the action event acts like pressing Enter in the name field.
		name.postActionEvent();
		find(inhalt, JTextArea.class, a -> true).setText("Titel\nGenre\nSeiten\nGekauft");
		klicke(inhalt, "Weiter");
		klicke(inhalt, "Textfeld");
		klicke(inhalt, "Auswahlfeld");
		find(inhalt, JTextArea.class, a -> true).setText("Roman\nSachbuch");
		klicke(inhalt, "Weiter");
		klicke(inhalt, "Zahl");
		klicke(inhalt, "Datum");
		klicke(inhalt, "Mit aktuellem Datum vorbelegen");
		gruppe(inhalt, "Ausleihe", "Tabelle", d -> { }, "Name", "Datum|Mit aktuellem Datum vorbelegen");
		klicke(inhalt, "Weiter");

		// The created type is found by column 5, the name typed in the first step.
		DataboxZeile buch = controller.getData().getTabelle(2310, 0).getZeilen().stream()
				.filter(z -> z.get(5).equals("Buch")).findFirst().orElseThrow();
		assertEquals("J J Buch", buch.get(7) + " " + buch.get(8) + " " + buch.get(10));
		Map<String, DataboxZeile> felder = felder(buch.getId());
		// The expected codes in column 4 follow the buttons clicked for each line: Textfeld 1,
		// Auswahlfeld 2, Zahl 3, Datum 6. Column 8 of Gekauft is J because the preset box was
		// clicked.
		assertEquals("1 2 3 6 J", felder.get("Titel").get(4) + " " + felder.get("Genre").get(4) + " "
				+ felder.get("Seiten").get(4) + " " + felder.get("Gekauft").get(4) + " " + felder.get("Gekauft").get(8));
		TreeSet<String> werte = new TreeSet<>();
		for (DataboxZeile z : zeilen(2312, "" + felder.get("Genre").getId())) {
			werte.add(z.get(1) + " " + z.get(2));
		}
		// Only Roman has J in column 2; the first line of the choice list is expected to become
		// the initial value.
		assertEquals("[Roman J, Sachbuch N]", werte.toString());
		// The group row is the field row with an empty name. Column 3 is 2 after choosing Tabelle,
		// and column 5 holds the id of the group's own type row.
		DataboxZeile gruppe = felder.get("");
		assertEquals("2", gruppe.get(3));
		DataboxZeile ausleihe = controller.getData().getTabelle(2310, 0).getObjById(gruppe.get(5));
		// The group's type gets N in column 8, whereas Buch, the root type, gets J.
		assertEquals("Ausleihe N", ausleihe.get(5) + " " + ausleihe.get(8));
		Map<String, DataboxZeile> ausleiheFelder = felder(ausleihe.getId());
		assertEquals("1 6 J", ausleiheFelder.get("Name").get(4) + " " + ausleiheFelder.get("Datum").get(4) + " "
				+ ausleiheFelder.get("Datum").get(8));

		JTabbedPane reiter = find(main.getContentPane(), JTabbedPane.class, t -> true);
		assertTrue(reiter.indexOfTab("Buch") >= 0);
		// Starting over brings the name step back.
		klicke(inhalt, "Weiteres Objekt anlegen");
		assertNotNull(find(inhalt, ObjectNamePanel.class, p -> true));
	}

	@Test
	void leererNameZeigtDenFehlerUndBleibtBeimErstenSchritt() {
		AssistantFrame frame = new AssistantFrame(controller);
		String[] meldung = new String[1];
		// The handler copies the option pane's message before the dialog is hidden; the
		// one-element array gives the lambda a slot to write into.
		beiDialog(JDialog.class, d -> meldung[0] = (String) find(d, JOptionPane.class, p -> true).getMessage());
		klicke(frame.getContentPane(), "Weiter");
		assertEquals("Folgende Felder dürfen nicht leer sein: \n\nBezeichnung", meldung[0]);
		assertNotNull(find(frame.getContentPane(), ObjectNamePanel.class, p -> true));
	}

	@Test
	void attributLoeschenInDerZweitenGruppeUndGruppeLoeschen() {
		List<DataboxZeile> gruppen = new ArrayList<>();
		List<DataboxZeile> attribute = new ArrayList<>();
		// The panel is given these two lists, and the checks below read them instead of the
		// database.
		ExtraAttributesPanel panel = new ExtraAttributesPanel(controller, gruppen, attribute, o -> { });
		gruppe(panel, "G1", "Struktur", d -> { }, "X", "Y");
		gruppe(panel, "G2", "Struktur", d -> {
			// Row 1 of the second group's table is B, the second attribute added, so X, Y and A
			// remain.
			d.attributeTable.setRowSelectionInterval(1, 1);
			d.deleteButton.doClick();
		}, "A", "B");
		assertEquals("[X, Y, A]", attribute.stream().map(z -> z.get(1)).toList().toString());

		// Deleting G1 also takes its attributes X and Y out of the attribute list, leaving A.
		panel.table.setRowSelectionInterval(0, 0);
		panel.deleteButton.doClick();
		assertEquals("[G2]", gruppen.stream().map(z -> z.get(0)).toList().toString());
		assertEquals("[A]", attribute.stream().map(z -> z.get(1)).toList().toString());
	}
}
