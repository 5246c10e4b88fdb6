/*
 * Keeps the program's data as files in one directory and writes every change back at once. Each
 * table lives as a UTF-8 text file under tabellen with one row per line. It is read on first
 * access into a cache that add, update and remove change and then write out whole. Ids, settings
 * and the start counter are properties files, and column and sort objects are stored with Java
 * serialization. Methods that touch the id counter, settings or the cached tables synchronize on
 * this instance.
 */
package tmtemplate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import tmtemplate.databox.DataboxTabelle;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenSortierungen;
import tmtemplate.databox.tabelle.TabellenSpalten;
import tmtemplate.tmUtils.TmLog;

/**
 * Alle Daten des Programms, als Dateien im Datenverzeichnis: die Tabellen
 * (tabellen/NR.txt, eine Zeile je Datensatz), die Ids, die Einstellungen, die
 * Vorlagen, die Spalten und Sortierungen der Tabellen und der Startzähler.
 * Jede Änderung wird sofort gespeichert.
 */
public class Data {

	private final File verz;
	/**
	 * Cache of loaded tables by table number; rows keep the order in which they were added.
	 */
	private final Map<Integer, List<DataboxZeile>> tabellen = new HashMap<>();
	private final Properties ids;
	private final Properties einstellungen;
	private final TabellenSpalten tabellenSpalten;
	private final TabellenSortierungen tabellenSortierungen;
	private final DataVorlagen dataVorlagen;
	private final DataInstallation installation;

	public Data(String verzeichnis) {
		verz = new File(verzeichnis);
		new File(verz, "tabellen").mkdirs();
		ids = loadProperties("ids.properties");
		einstellungen = loadProperties("einstellungen.properties");
		// Gets this while dataVorlagen and installation are still null.
		tabellenSpalten = new TabellenSpalten(this);
		tabellenSortierungen = new TabellenSortierungen(this);
		dataVorlagen = new DataVorlagen(new File(verz, "vorlagen"));
		Properties inst = loadProperties("installation.properties");
		// A missing counter counts as 0, so the first start gives 1; a value that is not a number
		// makes the constructor throw NumberFormatException.
		int starts = Integer.parseInt(inst.getProperty("starts", "0")) + 1;
		inst.setProperty("starts", "" + starts);
		storeProperties(inst, "installation.properties");
		installation = new DataInstallation(new Installation(starts));
	}

	public File getVerz() {
		return verz;
	}

	/** Kopiert eine Datei aus den Ressourcen ins Datenverzeichnis, wenn es sie gibt. */
	public static void kopieDatei_nach_DataVerz(Class<?> anchor, String resourceFolder, String fileName) {
		// Uses the static data directory from TmTemplate, not verz, because this method has no
		// instance; an existing target file is overwritten.
		File ziel = new File(TmTemplate.getDataVerz(), fileName);
		try (InputStream in = anchor.getResourceAsStream(resourceFolder + fileName)) {
			if (in == null) {
				TmLog.log("Ressource nicht vorhanden: " + resourceFolder + fileName);
				return;
			}
			Files.copy(in, ziel.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			TmLog.log("Kopieren " + fileName + ": " + e);
		}
	}

	synchronized int neueId() {
		// Stores the next id before returning this one, so a stored id is not handed out again
		// after a restart: next=5 returns 5 and saves 6.
		int id = Integer.parseInt(ids.getProperty("next", "1"));
		ids.setProperty("next", "" + (id + 1));
		storeProperties(ids, "ids.properties");
		return id;
	}

	/** Die Zeilen der Tabelle, sortiert nach der Sortierung der Variante. */
	public DataboxTabelle getTabelle(int tabNr, int variante) {
		return new DataboxTabelle(this, tabNr, variante, null);
	}

	/** Alle Zeilen der Tabelle in der Reihenfolge, in der sie angelegt wurden. */
	public synchronized List<DataboxZeile> getZeilen(int tabNr) {
		List<DataboxZeile> zeilen = tabellen.get(tabNr);
		if (zeilen == null) {
			zeilen = ladeTabelle(tabNr);
			tabellen.put(tabNr, zeilen);
		}
		return zeilen;
	}

	public synchronized void add(int tabNr, DataboxZeile zeile) {
		// An id of zero or below counts as not yet assigned.
		if (zeile.getId() <= 0) {
			zeile.setId(neueId());
		}
		List<DataboxZeile> zeilen = getZeilen(tabNr);
		// Keeps one row per id; a row added again with a known id moves to the end of the list.
		zeilen.removeIf(z -> z.getId() == zeile.getId());
		zeilen.add(zeile);
		speichereTabelle(tabNr);
	}

	/**
	 * Replaces a row with the same id in place, so its position stays; otherwise it falls back to
	 * add, which may assign a new id.
	 */
	public synchronized void updateTabelle(int tabNr, DataboxZeile zeile) {
		List<DataboxZeile> zeilen = getZeilen(tabNr);
		for (int i = 0; i < zeilen.size(); i++) {
			if (zeilen.get(i).getId() == zeile.getId()) {
				zeilen.set(i, zeile);
				speichereTabelle(tabNr);
				return;
			}
		}
		add(tabNr, zeile);
	}

	public synchronized void remove(int tabNr, DataboxZeile zeile) {
		// The file is rewritten only when a row was actually removed.
		if (getZeilen(tabNr).removeIf(z -> z.getId() == zeile.getId())) {
			speichereTabelle(tabNr);
		}
	}

	public TabellenSpalten getTabellenSpalten() {
		return tabellenSpalten;
	}

	public TabellenSortierungen getTabellenSortierungen() {
		return tabellenSortierungen;
	}

	public DataVorlagen getDataVorlagen() {
		return dataVorlagen;
	}

	public DataInstallation getInstallation() {
		return installation;
	}

	String getEinstellung(String key) {
		return einstellungen.getProperty(key);
	}

	synchronized void setEinstellung(String key, String value) {
		// Null becomes an empty string because Properties, a Hashtable, rejects null values.
		einstellungen.setProperty(key, value == null ? "" : value);
		storeProperties(einstellungen, "einstellungen.properties");
	}

	private File tabellenDatei(int tabNr) {
		return new File(new File(verz, "tabellen"), tabNr + ".txt");
	}

	private List<DataboxZeile> ladeTabelle(int tabNr) {
		List<DataboxZeile> zeilen = new ArrayList<>();
		File datei = tabellenDatei(tabNr);
		// A missing file gives an empty table, which getZeilen then caches.
		if (!datei.isFile()) {
			return zeilen;
		}
		try (BufferedReader reader = Files.newBufferedReader(datei.toPath(), StandardCharsets.UTF_8)) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.isEmpty()) {
					zeilen.add(DataboxZeile.ausText(line));
				}
			}
		} catch (IOException e) {
			TmLog.log("Tabelle " + tabNr + " lesen: " + e);
			// Nothing is cached on failure, so the next getZeilen call tries to read again.
			throw new UncheckedIOException("Tabelle " + tabNr + " lesen", e);
		}
		return zeilen;
	}

	private void speichereTabelle(int tabNr) {
		File datei = tabellenDatei(tabNr);
		// Writes to a temporary file and moves it over the table only when writing succeeded. On
		// failure the old file stays while the cached list already holds the change.
		File tmp = new File(datei.getPath() + ".tmp");
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
			for (DataboxZeile zeile : getZeilen(tabNr)) {
				writer.write(zeile.alsText());
				writer.write('\n');
			}
		} catch (IOException e) {
			TmLog.log("Tabelle " + tabNr + " speichern: " + e);
			return;
		}
		try {
			Files.move(tmp.toPath(), datei.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			TmLog.log("Tabelle " + tabNr + " speichern: " + e);
		}
	}

	private Properties loadProperties(String name) {
		Properties p = new Properties();
		File datei = new File(verz, name);
		if (datei.isFile()) {
			try (InputStream in = new FileInputStream(datei)) {
				// A read error is only logged and returns the properties read so far, possibly
				// none.
				p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (IOException e) {
				TmLog.log(name + " lesen: " + e);
			}
		}
		return p;
	}

	private void storeProperties(Properties p, String name) {
		// Unlike tables, properties are written straight to the target file without a temporary
		// copy.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(verz, name)), StandardCharsets.UTF_8)) {
			p.store(writer, null);
		} catch (IOException e) {
			TmLog.log(name + " speichern: " + e);
		}
	}

	/** Liest ein gespeichertes Objekt (Spalten, Sortierungen) oder null. */
	public Object ladeObjekt(String name) {
		File datei = new File(verz, name);
		if (!datei.isFile()) {
			return null;
		}
		// Any failure, including an unknown class, is logged and gives null, like a missing file.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(datei))) {
			return in.readObject();
		} catch (Exception e) {
			TmLog.log(name + " lesen: " + e);
			return null;
		}
	}

	public void speichereObjekt(String name, Object objekt) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(verz, name)))) {
			out.writeObject(objekt);
		} catch (IOException e) {
			TmLog.log(name + " speichern: " + e);
		}
	}
}
