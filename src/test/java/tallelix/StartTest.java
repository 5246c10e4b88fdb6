/*
 * Starts the program twice through TalleLix.main against a temporary data folder and checks, via
 * SwingHilfe.sichtbar, which windows are showing. Between the starts, rows are written directly
 * through a BestController, so the second start finds them. The second test packs the data folder
 * into a zip with MenuFile.sichern, imports it into an empty folder with MenuFile.importieren and
 * starts on that folder. After each test every window is disposed, because main leaves its windows
 * open.
 */
package tallelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tallelix.SwingHilfe.schliesseAlle;
import static tallelix.SwingHilfe.sichtbar;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tallelix.attribute.AssistantFrame;
import tallelix.tabs.MainWindow;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.gui.menues.MenuFile;

/** Der Start des Programms: erst der Programm-Assistent, danach das Hauptfenster; die Sicherung. */
class StartTest {

	/**
	 * JUnit gives each test its own empty folder, so the first start of each test begins without
	 * data.
	 */
	@TempDir
	Path dir;

	@AfterEach
	void schliessen() throws Exception {
		// Without this, windows from one test would still be listed by Window.getWindows in the
		// next.
		schliesseAlle();
	}

	@Test
	void ersterStartOeffnetDenAssistentenZweiterDasHauptfenster() throws Exception {
		String[] args = { "-data", dir.toString() };
		TalleLix.main(args);
		assertEquals(1, sichtbar(AssistantFrame.class).size());
		assertTrue(sichtbar(MainWindow.class).isEmpty());
		// den Assistenten schließen zeigt das Hauptfenster
		SwingUtilities.invokeAndWait(() -> sichtbar(AssistantFrame.class).get(0).dispose());
		// An empty task waits behind the events that the dispose queued, so they have been handled
		// before the main window is counted.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(1, sichtbar(MainWindow.class).size());
		schliesseAlle();

		// eine aktive Wurzelstruktur, wie der Assistent sie anlegt
		Controller c = new BestController("tm13_best", "V2.01.09");
		DataboxZeile art = c.newDto();
		art.set(5, "Buch");
		art.set(7, "J");
		art.set(8, "J");
		art.set(10, "Bücher");
		c.getData().add(2310, art);

		TalleLix.main(args);
		assertTrue(sichtbar(AssistantFrame.class).isEmpty());
		MainWindow main = sichtbar(MainWindow.class).get(0);
		JTabbedPane tabs = SwingHilfe.find(main.getContentPane(), JTabbedPane.class, t -> true);
		List<String> titel = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titel.add(tabs.getTitleAt(i));
		}
		assertEquals(List.of("Bücher", "Einstellungen", "Extras"), titel);
		List<String> menues = new ArrayList<>();
		for (int i = 0; i < main.getJMenuBar().getMenuCount(); i++) {
			menues.add(main.getJMenuBar().getMenu(i).getText());
		}
		assertEquals(List.of("Datei", "Anlegen", "Extras", "Einstellungen", "Hilfe"), menues);
		List<String> datei = new ArrayList<>();
		for (int i = 0; i < main.getJMenuBar().getMenu(0).getItemCount(); i++) {
			datei.add(main.getJMenuBar().getMenu(0).getItem(i).getText());
		}
		assertEquals(List.of("Import", "Sicherung", "Beenden"), datei);
		assertEquals(1, ((BestController) c).getWizardPanels(true).size());
	}

	@Test
	void sicherungEnthaeltDieTabellenUndLaesstSichEinlesen() throws Exception {
		// The data sit in a subfolder, so the zip and the import target can lie beside it in the
		// same temporary folder.
		String[] args = { "-data", dir.resolve("daten").toString() };
		TalleLix.main(args);
		// Only the files under daten matter here, so the windows of this start are closed at once.
		schliesseAlle();
		Controller c = new BestController("tm13_best", "V2.01.09");
		DataboxZeile art = c.newDto();
		art.set(5, "Buch");
		c.getData().add(2310, art);

		File zip = dir.resolve("sicherung.zip").toFile();
		MenuFile.sichern(dir.resolve("daten").toFile(), zip);
		File neu = dir.resolve("neu").toFile();
		neu.mkdirs();
		MenuFile.importieren(neu, zip);

		// The row is later looked up by the id it had before the backup, so the import has to keep
		// row ids.
		TalleLix.main(new String[] { "-data", neu.getPath() });
		Controller nachImport = new BestController("tm13_best", "V2.01.09");
		assertEquals("Buch", nachImport.getData().getTabelle(2310, 0).getObjById(art.getId()).get(5));
		// The folder neu was started only once, so a count above one means the start counter from
		// daten came along in the zip.
		assertTrue(nachImport.getData().getInstallation().getInstallation().getStarts() > 1);
	}
}
