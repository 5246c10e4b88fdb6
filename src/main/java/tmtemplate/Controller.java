package tmtemplate;

import java.awt.Cursor;
import java.awt.Font;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmLog;

/**
 * Zentrale des Programms: Texte, Daten, Einstellungen und Meldungen.
 */
public class Controller {

	protected List<String> wwwLangTutorials;

	private final String projectName;
	private final String version;
	private final Properties texte = new Properties();
	private final Data data;
	private JFrame gui;
	private Font otherFont;

	public Controller(String projectName, String version) {
		this.projectName = projectName;
		this.version = version;
		// A missing resource leaves the texts empty, so s() returns the keys themselves. Load
		// errors are only logged.
		try (InputStream in = Controller.class.getResourceAsStream("/tmtemplate/texte_de.properties")) {
			if (in != null) {
				texte.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			TmLog.log("Texte: " + e);
		}
		// Each Controller construction creates a Data, which raises the stored start counter by
		// one.
		data = new Data(TmTemplate.getDataVerz());
		// The font is optional. Without the file, or on a load error, otherFont stays null and
		// showOtherFonts returns false.
		File fontFile = new File(TmTemplate.getDataVerz(), "ARIALUNI.TTF");
		if (fontFile.isFile()) {
			try {
				otherFont = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(12f);
			} catch (Exception e) {
				TmLog.log("Font: " + e);
			}
		}
	}

	public static boolean isMacOs() {
		// The empty default keeps an unset os.name from causing a NullPointerException.
		return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
	}

	public String getProjectName() {
		return projectName;
	}

	public String getVersion() {
		return version;
	}

	/** Text zum Schlüssel; ein unbekannter Schlüssel wird selbst angezeigt. */
	public String s(String key) {
		return texte.getProperty(key, key);
	}

	public Data getData() {
		return data;
	}

	/** Neue Zeile mit einer neuen, eindeutigen Id. */
	public DataboxZeile newDto() {
		DataboxZeile zeile = new DataboxZeile();
		zeile.setId(data.neueId());
		return zeile;
	}

	public String getDBEinstellung(String key) {
		return data.getEinstellung(key);
	}

	public int getDBEinstellungInt(String key) {
		try {
			// A missing, blank or non-numeric setting yields 0, so 0 cannot be told apart from an
			// unset key.
			return Integer.parseInt(getDBEinstellung(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public void setDBEinstellung(String key, String value) {
		data.setEinstellung(key, value);
	}

	public void setDBEinstellung(String key, int value) {
		// Stored as decimal text, which getDBEinstellungInt parses back.
		setDBEinstellung(key, "" + value);
	}

	public String getFormatTmZeitLang() {
		return "HH:mm:ss";
	}

	public String getImageVerz() {
		File verz = new File(TmTemplate.getDataVerz(), "bilder");
		// The directory is created on every call if absent. Its path is returned whether or not
		// creation succeeded.
		verz.mkdirs();
		return verz.getPath();
	}

	public JFrame getGui() {
		return gui;
	}

	public void setGui(JFrame gui) {
		this.gui = gui;
	}

	public void showFehler(String message) {
		JOptionPane.showMessageDialog(gui, message, s("fehler"), JOptionPane.ERROR_MESSAGE);
	}

	public void showFehler(Exception exception) {
		// The exception is logged, then its toString() is shown to the user.
		TmLog.log("Fehler: " + exception);
		showFehler(exception.toString());
	}

	public void showUnerwartetenFehler() {
		showFehler(s("unerwarteter_fehler"));
	}

	public void showBestaetigung(String message) {
		JOptionPane.showMessageDialog(gui, message, s("bestaetigung"), JOptionPane.INFORMATION_MESSAGE);
	}

	public void setCursorWait() {
		// Before setGui the cursor calls do nothing.
		if (gui != null) {
			gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	public void setCursorDefault() {
		if (gui != null) {
			gui.setCursor(Cursor.getDefaultCursor());
		}
	}

	/** Andere Schrift (Arial Unicode aus dem Datenverzeichnis), wenn sie vorhanden ist. */
	public boolean showOtherFonts() {
		return otherFont != null;
	}

	public Font getOtherFont() {
		return otherFont;
	}
}
