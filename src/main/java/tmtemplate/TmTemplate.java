package tmtemplate;

import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import tmtemplate.tmUtils.TmLog;

/**
 * Start-Parameter des Programms: Datenverzeichnis, Sprache und Programmvariante.
 * Aufruf: {@code -data <verzeichnis> -lang <sprache>}; ohne Angabe liegt das
 * Datenverzeichnis unter dem Benutzerverzeichnis, die Sprache ist Deutsch.
 */
public class TmTemplate {

	/** "demo" oder "pro" */
	public static String DEMO_PRO = "pro";

	public static String ARGS_LANG = "de";

	private static boolean langGegeben = false;

	private static String dataVerz = null;

	public static void parseArgs(String[] args, String appDataPath) {
		dataVerz = System.getProperty("user.home") + File.separator + appDataPath;
		langGegeben = false;
		for (int i = 0; args != null && i + 1 < args.length; i++) {
			if (args[i].equals("-data")) {
				dataVerz = args[++i];
			} else if (args[i].equals("-lang")) {
				ARGS_LANG = args[++i];
				langGegeben = true;
			}
		}
		new File(dataVerz).mkdirs();
	}

	public static String getDataVerz() {
		return dataVerz;
	}

	public static void initStandard(String projectShortName) {
		TmLog.log(projectShortName + " data: " + dataVerz);
		try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			TmLog.log("LookAndFeel: " + e);
		}
	}

	/** Start aus dem Windows Store: gibt es für diese Ausgabe nicht. */
	public static boolean isUwpStart() {
		return false;
	}

	/** Fragt die Sprache ab, wenn sie nicht beim Start angegeben wurde. */
	public static void selectLang(List<String> availableLanguages) {
		if (langGegeben) {
			return;
		}
		Object lang = JOptionPane.showInputDialog(null, "Language", "TalleLix", JOptionPane.QUESTION_MESSAGE, null,
				availableLanguages.toArray(), ARGS_LANG);
		if (lang != null) {
			ARGS_LANG = lang.toString();
		}
	}

	public static boolean istTestVersion(Controller controller) {
		return "demo".equals(DEMO_PRO);
	}
}
