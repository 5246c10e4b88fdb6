package tmtemplate;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmString;

/**
 * Benannte Textvorlagen (z. B. "tabCss"), als Dateien im Ordner vorlagen des
 * Datenverzeichnisses. {@code #ARIALUNI#} steht für den Pfad der Schrift im Datenverzeichnis.
 */
public class DataVorlagen {

	private final File verz;

	DataVorlagen(File verz) {
		this.verz = verz;
		// The result of mkdirs is not checked; if the folder cannot be made, reads return "" and
		// writes are logged.
		verz.mkdirs();
	}

	/** Legt die Vorlagen an, die es noch nicht gibt; geänderte Vorlagen bleiben. */
	public void initVorlagen(Controller controller, List<TmString> vars) {
		// getString1 is the template name, getString2 the default text written when its file is
		// missing.
		for (TmString var : vars) {
			if (!datei(var.getString1()).isFile()) {
				setVorlageTxt(var.getString1(), var.getString2());
			}
		}
	}

	public List<String> getNamen() {
		List<String> namen = new ArrayList<>();
		String[] dateien = verz.list();
		if (dateien != null) {
			for (String name : dateien) {
				if (name.endsWith(".txt")) {
					// Strips the ending, so "tabCss.txt" gives "tabCss"; files with other endings
					// are skipped.
					namen.add(name.substring(0, name.length() - 4));
				}
			}
		}
		// Natural string order; the list is empty when the folder cannot be listed.
		namen.sort(null);
		return namen;
	}

	/** Die Vorlage, wie sie gespeichert ist. */
	public String getVorlage(String name) {
		try {
			return new String(Files.readAllBytes(datei(name).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// A missing or unreadable file reads as empty text, never as an exception.
			return "";
		}
	}

	/** Die Vorlage zum Gebrauch, mit dem Pfad der Schrift. */
	public String getVorlageTxt(String name) {
		// The font lies in the data directory, the parent of the template folder; toURI gives a
		// file: URI, not a plain path.
		String fontPfad = new File(verz.getParentFile(), "ARIALUNI.TTF").toURI().toString();
		return getVorlage(name).replace("#ARIALUNI#", fontPfad);
	}

	public void setVorlageTxt(String name, String text) {
		try {
			Files.write(datei(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// Write errors are only logged; the caller is not told.
			TmLog.log("Vorlage " + name + ": " + e);
		}
	}

	private File datei(String name) {
		return new File(verz, name + ".txt");
	}
}
