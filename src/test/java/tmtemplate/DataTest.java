/*
 * Checks the storage in the data directory by building a fresh Controller over the same temporary
 * folder as a restart. A restart must keep ids unique and bring back rows containing tabs,
 * newlines and backslashes. It must leave a table file it cannot read untouched. It must also keep
 * table sort orders, stored settings and a start count that grows by one per Controller.
 */
package tmtemplate;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tallelix.ContactTableSetup;
import tallelix.ParameterTableSetup;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

/** Die Daten im Datenverzeichnis: Ids, Zeilen, Sortierung, Einstellungen und Starts über einen Neustart. */
class DataTest {

	@TempDir
	Path dir;

	@BeforeEach
	void datenverzeichnis() {
		TmTemplate.parseArgs(new String[] { "-data", dir.toString() }, "unused");
	}

	/**
	 * Each new Controller reads the stored state again and counts as one more start.
	 */
	private Controller neustart() {
		return new Controller("test", "V1");
	}

	@Test
	void idsSindEindeutigUndBleibenNachDemNeustart() {
		Set<Integer> ids = new HashSet<>();
		Controller c = neustart();
		for (int i = 0; i < 5; i++) {
			ids.add(c.newDto().getId());
		}
		DataboxZeile ohneId = new DataboxZeile();
		// A row added without an id is given one; the set below needs it to differ from the five
		// before.
		c.getData().add(2320, ohneId);
		ids.add(ohneId.getId());
		Controller nachNeustart = neustart();
		ids.add(nachNeustart.newDto().getId());
		// Five ids come from newDto, one from the add and one after the restart, so 7 means no id
		// repeats.
		assertEquals(7, ids.size());
	}

	@Test
	void zeileHinzugefuegtGeaendertUndGeloeschtNachDemNeustart() {
		Controller c = neustart();
		DataboxZeile bleibt = c.newDto();
		bleibt.set(3, "Buch\tmit Tab\nund Zeile \\ Ende");
		c.getData().add(100007, bleibt);
		DataboxZeile weg = c.newDto();
		weg.set(3, "weg");
		c.getData().add(100007, weg);
		bleibt.set(8, "geändert");
		// The change is written through updateTabelle; the reloaded row must show it.
		c.getData().updateTabelle(100007, bleibt);
		c.getData().remove(100007, weg);

		Controller nachNeustart = neustart();
		List<DataboxZeile> zeilen = nachNeustart.getData().getTabelle(100007, 0).getZeilen();
		assertEquals(1, zeilen.size());
		DataboxZeile gelesen = zeilen.get(0);
		assertEquals(bleibt.getId(), gelesen.getId());
		assertEquals("Buch\tmit Tab\nund Zeile \\ Ende", gelesen.get(3));
		assertEquals("geändert", gelesen.get(8));
		// A column that was never set reads back as an empty string.
		assertEquals("", gelesen.get(20));
		assertNull(nachNeustart.getData().getTabelle(100007, 0).getObjById(weg.getId()));
	}

	@Test
	void eineTabelleDieSichNichtLesenLaesstWirdNichtUeberschrieben() throws Exception {
		// in einer anderen Kodierung geschrieben: das "ü" ist kein UTF-8
		Path datei = dir.resolve("tabellen").resolve("100007.txt");
		Files.createDirectories(datei.getParent());
		// The bytes are valid ISO-8859-1 but not valid UTF-8.
		byte[] inhalt = "1\tgut\n2\tM\u00fcnchen\n".getBytes(StandardCharsets.ISO_8859_1);
		Files.write(datei, inhalt);
		Controller c = neustart();
		assertThrows(UncheckedIOException.class, () -> c.getData().getZeilen(100007));
		assertThrows(UncheckedIOException.class, () -> c.getData().add(100007, new DataboxZeile()));
		// Neither the failed read nor the failed add may change a byte of the file.
		assertArrayEquals(inhalt, Files.readAllBytes(datei));
	}

	private List<String> spalte(Controller c, int tabNr, int variante, int spalte) {
		List<String> werte = new ArrayList<>();
		for (DataboxZeile z : c.getData().getTabelle(tabNr, variante).getZeilen()) {
			werte.add(z.get(spalte));
		}
		return werte;
	}

	@Test
	void zeilenFolgenDerSortierungIhrerTabelle() {
		Controller c = neustart();
		ContactTableSetup.setup(c, 2300, 0); // Nummer (Spalte 4) aufsteigend
		ParameterTableSetup.setup(c, 2311, 0); // Reihenfolge (Spalte 2) absteigend
		// As numbers the order is 9, 10, 100; as text it would be "10", "100", "9", so the results
		// show a numeric comparison.
		for (String[] werte : new String[][] { { "10", "Zebra" }, { "9", "apfel" }, { "100", "Äpfel" } }) {
			DataboxZeile z = c.newDto();
			z.set(4, werte[0]);
			z.set(5, werte[1]);
			c.getData().add(2300, z);
			DataboxZeile f = c.newDto();
			f.set(2, werte[0]);
			c.getData().add(2311, f);
		}
		assertEquals(List.of("9", "10", "100"), spalte(c, 2300, 0, 4));
		assertEquals(List.of("100", "10", "9"), spalte(c, 2311, 0, 2));

		c.getData().getTabellenSortierungen().set(new TabellenSortierung(2300, 1, "", false,
				new TabellenSortierungsFeld[] { new TabellenSortierungsFeld(5, 0) }));
		// Plain code-point order would put "Zebra" before both lower-case and umlaut words; here
		// "apfel" and "Äpfel" come first.
		assertEquals(List.of("apfel", "Äpfel", "Zebra"), spalte(c, 2300, 1, 5));
		c.getData().getTabellenSortierungen().set(new TabellenSortierung(2300, 1, "", true,
				new TabellenSortierungsFeld[] { new TabellenSortierungsFeld(5, 0) }));
		// With the flag set the order is exactly reversed, and it is read from a fresh Controller,
		// so the sort setting is stored too.
		assertEquals(List.of("Zebra", "Äpfel", "apfel"), spalte(neustart(), 2300, 1, 5));
	}

	@Test
	void einstellungUndStartzaehlerBleibenNachDemNeustart() {
		Controller erster = neustart();
		// The first Controller on an empty folder counts as start 1.
		assertEquals(1, erster.getData().getInstallation().getInstallation().getStarts());
		assertNull(erster.getDBEinstellung("es_dt"));
		erster.setDBEinstellung("es_dt", "2026.12.11 10:00:00");
		// An int value is stored and read back through getDBEinstellungInt.
		erster.setDBEinstellung("13_best.panel.s.1", 240);

		Controller zweiter = neustart();
		assertEquals(2, zweiter.getData().getInstallation().getInstallation().getStarts());
		assertEquals("2026.12.11 10:00:00", zweiter.getDBEinstellung("es_dt"));
		assertEquals(240, zweiter.getDBEinstellungInt("13_best.panel.s.1"));
	}
}
