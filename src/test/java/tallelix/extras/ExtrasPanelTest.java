/*
 * Covers the Extras tab. Its pie charts count the objects of a type per value of a field within a
 * date range, and its line chart shows monthly totals and new objects. The main window is built
 * before any type exists. start then adds the types Buch and Film, with fields and objects that
 * store their creation time in column 0 and their value in column 8, and calls reloadTabs so the
 * Extras panel sees them. The panels' private fields are reached by reflection through the generic
 * feld. auswerten runs an evaluation and returns the Genre chart. dialogeBei closes any dialog
 * that appears while input is typed.
 */
package tallelix.extras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tallelix.BestController;
import tallelix.SwingHilfe;
import tallelix.columns.TableLayoutSetup;
import tallelix.tabs.MainWindow;
import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxZeile;

/** Der Extras-Reiter: Auswertungen (Tortendiagramme je Wert) und Verlauf nach Monaten, auf Objekten zweier Arten. */
class ExtrasPanelTest {

	@TempDir
	Path dir;

	BestController controller;
	/**
	 * Looked up only after reloadTabs, so it is the panel built from the reloaded data.
	 */
	ExtrasPanel extras;

	/** Das Hauptfenster steht schon, wenn die Arten und Objekte dazukommen; dann lädt es neu wie nach dem Assistenten. */
	@BeforeEach
	void start() {
		TmTemplate.parseArgs(new String[] { "-data", dir.toString() }, "unused");
		controller = new BestController("tm13_best", "V2.01.09");
		MainWindow main = new MainWindow(controller, null);

		DataboxZeile buch = art("Buch");
		// Genre (type "2") reads column 8, where objekt stores each value; Titel reads column 9,
		// which no object fills.
		feld(buch, "Genre", "2", "8", "J");
		feld(buch, "Titel", "1", "9", "J");
		// Alt is inactive ("N"), so auswerten expects no chart tab for it.
		feld(buch, "Alt", "1", "10", "N");
		// Four Buch objects fall in 2024: March has Roman and Krimi, May has Roman twice; the
		// Sachbuch from June 2023 lies before every range used below.
		objekt(buch, "2024-03-05 10:00:00.000", "Roman");
		objekt(buch, "2024-03-20 10:00:00.000", "Krimi");
		objekt(buch, "2024-05-02 10:00:00.000", "Roman");
		objekt(buch, "2024-05-30 10:00:00.000", "Roman");
		objekt(buch, "2023-06-01 10:00:00.000", "Sachbuch");
		DataboxZeile film = art("Film");
		feld(film, "Bewertung", "2", "8", "J");
		objekt(film, "2024-04-10 10:00:00.000", "gut");

		// Types and objects were added after the window was built; the reload is needed before the
		// Extras panel can show them.
		main.reloadTabs();
		extras = SwingHilfe.find(main.getContentPane(), ExtrasPanel.class, p -> true);
	}

	@AfterEach
	void schliessen() throws Exception {
		SwingHilfe.schliesseAlle();
	}

	/**
	 * The name goes into both column 5 and column 10.
	 */
	private DataboxZeile art(String name) {
		DataboxZeile art = controller.newDto();
		art.set(5, name);
		art.set(7, "J");
		art.set(8, "J");
		art.set(10, name);
		controller.getData().add(2310, art);
		return art;
	}

	private void feld(DataboxZeile art, String name, String typ, String spalte, String aktiv) {
		DataboxZeile feld = controller.newDto();
		feld.set(0, "" + art.getId());
		feld.set(1, name);
		feld.set(3, "0");
		feld.set(4, typ);
		feld.set(6, aktiv);
		feld.set(7, spalte);
		controller.getData().add(2311, feld);
	}

	private void objekt(DataboxZeile art, String erstellt, String wert) {
		DataboxZeile objekt = controller.newDto();
		objekt.set(0, erstellt);
		objekt.set(8, wert);
		// Each object goes into its own type's table, whose number tabNrOf derives from the type
		// id.
		controller.getData().add(TableLayoutSetup.tabNrOf(art.getId()), objekt);
	}

	/**
	 * getDeclaredField searches only the object's own class, not its superclasses; the unchecked
	 * cast fails only where the caller uses the value as the wrong type.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T feld(Object objekt, String name) throws Exception {
		Field f = objekt.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(objekt);
	}

	/** Wählt die Art im Objekt-Feld der Auswertungen für den Zeitraum; gibt das Tortendiagramm des Felds Genre. */
	private PieChartPanel auswerten(String art, String ab, String bis) throws Exception {
		// The dates are entered before the type is chosen, and the result tabs are read straight
		// after the choice.
		EvaluationPanel auswertung = SwingHilfe.find(extras, EvaluationPanel.class, p -> true);
		((JTextField) feld(auswertung, "fromField")).setText(ab);
		((JTextField) feld(auswertung, "toField")).setText(bis);
		JComboBox<String> objekte = feld(auswertung, "objectCombo");
		objekte.setSelectedItem(art);
		JTabbedPane reiter = feld(auswertung, "resultTabs");
		List<String> titel = new ArrayList<>();
		for (int i = 0; i < reiter.getTabCount(); i++) {
			titel.add(reiter.getTitleAt(i));
		}
		// Sorting makes the check independent of the tab order.
		titel.sort(null);
		assertEquals(List.of("Genre", "Titel"), titel); // je aktives eigenes Feld ein Diagramm
		return (PieChartPanel) reiter.getComponentAt(reiter.indexOfTab("Genre"));
	}

	@Test
	void tortendiagrammZaehltDieObjekteJeWertImZeitraum() throws Exception {
		// The range takes the four 2024 books and leaves out the 2023 Sachbuch and the Film
		// object, which gives Roman 3 and Krimi 1.
		PieChartPanel torte = auswerten("Buch", "01.01.2024", "01.01.2025");
		JTable tabelle = SwingHilfe.find(torte, JTable.class, t -> true);
		List<String> zeilen = new ArrayList<>();
		for (int i = 0; i < tabelle.getRowCount(); i++) {
			// trim makes the check ignore spaces around the cell values.
			zeilen.add(tabelle.getValueAt(i, 0).toString().trim() + "=" + tabelle.getValueAt(i, 1).toString().trim());
		}
		assertEquals(List.of("Roman=3", "Krimi=1"), zeilen);
		// The chart title joins the type and the field with a hyphen.
		assertEquals("Buch-Genre", SwingHilfe.find(torte, ChartPanel.class, p -> true).getChart().getTitle().getText());
	}

	@Test
	void leererZeitraumZeigtKeineZeilenUndDerExportSagtEs() throws Exception {
		// No object was created in early 2020, so the table stays empty and the count label reads
		// "[0]".
		PieChartPanel torte = auswerten("Buch", "01.01.2020", "01.02.2020");
		assertEquals(0, SwingHilfe.find(torte, JTable.class, t -> true).getRowCount());
		assertEquals("[0]", SwingHilfe.find(torte, JLabel.class, l -> l.getText().startsWith("[")).getText());
		List<Object> meldungen = new ArrayList<>();
		// The handler records the message of the dialog the export opens and then closes it, so
		// doClick can return.
		SwingHilfe.beimNaechstenDialog(d -> {
			meldungen.add(SwingHilfe.find(d, JOptionPane.class, p -> true).getMessage());
			d.dispose();
		});
		((JButton) feld(torte, "exportButton")).doClick();
		assertEquals(List.of("Es wurden keine Daten gefunden."), meldungen);
	}

	/** Der Verlauf nach Monaten: Zeitraum eingeben, Reihen ankreuzen, Werte des Liniendiagramms. */
	@Test
	void verlaufZeigtSummeUndNeueJeMonat() throws Exception {
		MonthlyHistoryPanel verlauf = SwingHilfe.find(extras, MonthlyHistoryPanel.class, p -> true);
		JComboBox<?> abMonat = feld(verlauf, "fromMonthBox");
		JTextField abJahr = feld(verlauf, "fromYearField");
		JComboBox<?> bisMonat = feld(verlauf, "toMonthBox");
		JTextField bisJahr = feld(verlauf, "toYearField");
		// ein Jahr überschreiben leert das Feld erst: das ist kein Fehler
		assertEquals(List.of(), dialogeBei(() -> {
			// Indexes 2 and 6 give the months 02 and 06, as the expected columns 02.2024 to
			// 06.2024 show.
			abMonat.setSelectedIndex(2);
			abJahr.setText("2024");
			bisMonat.setSelectedIndex(6);
			bisJahr.setText("2024");
		}));

		CheckBoxList reihen = feld(verlauf, "seriesList");
		List<String> namen = new ArrayList<>();
		for (int i = 0; i < reihen.getModel().getSize(); i++) {
			Object eintrag = reihen.getModel().getElementAt(i);
			// A null entry counts as an empty name, so each position in namen still matches its
			// position in the list.
			namen.add(eintrag == null ? "" : ((CheckBoxItem) eintrag).getText());
		}
		assertTrue(namen.containsAll(List.of("Film", "Film (Neue Objekte)", "Buch", "Buch (Neue Objekte)")), namen.toString());
		for (String name : List.of("Buch", "Buch (Neue Objekte)")) {
			Point p = reihen.indexToLocation(namen.indexOf(name));
			// Only a press is sent, at a point 2 pixels inside the top-left corner of the entry's
			// row; the assertions below depend on that press ticking the series.
			reihen.dispatchEvent(new MouseEvent(reihen, MouseEvent.MOUSE_PRESSED, 0, 0, p.x + 2, p.y + 2, 1, false, MouseEvent.BUTTON1));
		}

		CategoryDataset werte = SwingHilfe.find(verlauf, ChartPanel.class, p -> true).getChart().getCategoryPlot().getDataset();
		assertEquals(List.of("02.2024", "03.2024", "04.2024", "05.2024", "06.2024"), werte.getColumnKeys());
		List<Integer> summe = new ArrayList<>();
		List<Integer> neue = new ArrayList<>();
		for (Object monat : werte.getColumnKeys()) {
			summe.add(werte.getValue("Buch", (String) monat).intValue());
			neue.add(werte.getValue("Buch (Neue Objekte)", (String) monat).intValue());
		}
		// The total counts every object created up to the end of the month: the 2023 Sachbuch
		// gives 1 in February, March adds 2 to make 3, April stays at 3, May adds 2 to make 5, and
		// June stays at 5.
		assertEquals(List.of(1, 3, 3, 5, 5), summe);
		assertEquals(List.of(0, 2, 0, 2, 0), neue);
	}

	/** Führt die Eingabe aus und gibt die Titel der Dialoge, die dabei aufgingen (und gleich geschlossen werden). */
	private static List<String> dialogeBei(Runnable eingabe) {
		List<String> dialoge = new ArrayList<>();
		Timer wache = new Timer(50, e -> {
			for (JDialog d : SwingHilfe.sichtbar(JDialog.class)) {
				dialoge.add(d.getTitle());
				d.dispose();
			}
		});
		wache.start();
		try {
			eingabe.run();
		} finally {
			// Stopping the timer in finally keeps it from closing later dialogs even if the input
			// throws.
			wache.stop();
		}
		return dialoge;
	}
}
