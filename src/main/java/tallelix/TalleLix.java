/*
 * Starts the application. It prepares the template framework from the command-line arguments,
 * optionally lets the user pick a language, and shows a splash screen while the controller's table
 * layouts, combo lists and document templates are initialised. The main window is then built. On
 * the first start, the assistant frame is shown in its place. A test version finally checks a
 * first-run timestamp kept in the database settings and exits once the allowed period has passed.
 */
package tallelix;

import java.awt.Image;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import tallelix.tables.Table10000Setup;
import tallelix.tables.Table10001Setup;
import tallelix.tables.Table10005Setup;
import tallelix.tables.Table10006Setup;
import tallelix.tables.Table10007Setup;
import tallelix.tables.Table10008Setup;
import tallelix.tables.Table10009Setup;
import tallelix.tables.Table10010Setup;
import tallelix.tables.Table10011Setup;
import tallelix.tables.Table10012Setup;
import tallelix.tables.Table10016Setup;
import tallelix.tables.Table10017Setup;
import tallelix.tables.Table10020Setup;
import tallelix.tables.Table10021Setup;
import tallelix.tables.Table10022Setup;
import tallelix.tables.Table10030Setup;
import tallelix.tables.Table10031Setup;
import tallelix.tables.Table10032Setup;
import tallelix.tables.Table10033Setup;
import tallelix.tables.parameter.Table1550Setup;
import tallelix.attribute.AssistantFrame;

import tmtemplate.Data;
import tmtemplate.TmTemplate;
import tmtemplate.databox.Databox_Combobox;
import tmtemplate.startfenster.ImagePanel;
import tmtemplate.startfenster.StartFenster;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmString;
import tmtemplate.tmUtils.TmTimestamp;

public class TalleLix {

	/**
	 * A relative path joined with the platform separator, handed to parseArgs as the application
	 * data location.
	 */
	private final static String APP_DATA_PATH = "Softhaus" + File.separator + "best";

	public static void main(String[] args) {
		TmTemplate.DEMO_PRO = "demo";
		if (new Date().after(new Date(114, 9-1, 15))) {
		}
		// Must precede initStandard and the ARGS_LANG lookup below, since those depend on the
		// parsed arguments.
		TmTemplate.parseArgs(args, APP_DATA_PATH);
		TmTemplate.initStandard("best");
		List<String> tabLangAvailable = Arrays.asList(new String[] { "en", "de", "fr", "es", "it", "ru" } );

		// A language is chosen at startup only on macOS or a UWP start.
		if (BestController.isMacOs())  {
			//Nur für MAC
			TmTemplate.selectLang(tabLangAvailable);
		} else
		if (TmTemplate.isUwpStart()) {
			TmTemplate.selectLang(tabLangAvailable);
		} else {
			// On any other platform the list becomes null, and MainWindow receives null instead of
			// the language list.
			tabLangAvailable = null;
		}
		// The resource name is built from ARGS_LANG, so each selectable language needs its own
		// start_logo png on the classpath.
		Image image = 
			( new ImageIcon(
				   TalleLix.class.getResource(
						   "/start/start_logo_" + TmTemplate.ARGS_LANG + ".png"))).getImage();
		// The splash stays visible while the table and template setup below runs, and is hidden
		// only once a window is ready.
		StartFenster mySplash = new StartFenster("V2.01.09", new ImagePanel(image));
		// Uses the same version string as the splash. Both literals must change together.
		BestController controller = new BestController("tm13_best", "V2.01.09");

		// Tables and templates are set up before MainWindow is constructed, so their stored
		// settings already exist when it is built.
		initTables(controller);

		initTemplates(controller);

		tallelix.tabs.MainWindow mainFrame = null;
		try {
			mainFrame = new tallelix.tabs.MainWindow(controller, tabLangAvailable);
		} catch(Exception exc) {
			// Any failure while building the main window ends the process with status 1.
			controller.showFehler(exc);
			TmLog.log("MainFrame Exception!!! " + exc);
			System.exit(1);
		}

		// On the first start, the assistant frame is shown instead of the main window. The main
		// window is still built, but stays hidden.
		if(controller.getData().getInstallation().getInstallation().getStarts() == 1) {
			mySplash.hideStartFenster();
			(new AssistantFrame(controller)).setVisible(true);
		} else {
			// Showing the main window before hiding the splash avoids a moment with no window on
			// screen.
			mainFrame.setVisible(true);
			mySplash.hideStartFenster();
		}
		TmLog.log("Start created.");
		checkDemoExpiry(controller);
	}

	/**
	 * Only runs for a test version. On the first run it stores the current time under "es_dt". On
	 * later runs it parses that value with the same pattern and compares it with today's date
	 * shifted by getDatum_Plus(new Date(), 2, -1). If the shifted date is after the stored one, it
	 * shows an error dialog and exits. The write and read patterns must stay identical, or parsing
	 * the stored value no longer matches.
	 */
	private static void checkDemoExpiry(BestController controller) {
		if (!TmTemplate.istTestVersion(controller)) {
			return;
		}
		String tableKey = "es_dt";
		String keyValue = controller.getDBEinstellung(tableKey);
		// A missing setting means the first run, so the current time becomes the reference for all
		// later checks.
		if (keyValue == null ) {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat  ("yyyy.MM.dd HH:mm:ss");
			controller.setDBEinstellung(tableKey, sdf.format(c.getTime()));
		} else {
			Date expireDate = TmTimestamp.getDateFromTimeStamp(keyValue, "yyyy.MM.dd HH:mm:ss");
			if ( TmDatum.getDatum_Plus(new Date(), 2, -1).after(expireDate)) {
				JOptionPane.showMessageDialog(controller.getGui()
						, controller.s("demo_v") + ":"
						+ "\n\n"
						+ "http://softhaus.example"
						, controller.s("fehler")
						, JOptionPane.ERROR_MESSAGE);
				// Exits with status 0 after the user closes the dialog.
				System.exit(0);
			}
		}
	}


	/**
	 * Verwaltungstabellen
	 */
	private static void initTables(BestController controller) {
		// Order: the administration tables 2300, 2310 (variants 0 and 1) and 2311 first, then four
		// combo lists at version "1.02", then the data tables and the parameter tables.
		ContactTableSetup.setup(controller, 2300, 0);
		StructureTableSetup.setup(controller, 2310, 0);
		StructureTableSetup.setup(controller, 2310, 1);
		ParameterTableSetup.setup(controller, 2311, 0);
		//Tabellen
		Databox_Combobox.initTabelleCombo(controller, 1014, 0, "1.02", 
				Arrays.asList(new String[] {"internet", "internetseite", "telefon"}));
		Databox_Combobox.initTabelleCombo(controller, 1040, 0, "1.02", 
				Arrays.asList(new String[] {"arabisch", "deutsch", "englisch", "spanisch", "franzoesisch"
						, "italienisch", "indisch", "japanisch", "koreanisch", "polnisch", "portugiesisch", "russisch"
						, "chinesisch"}));
		Databox_Combobox.initTabelleCombo(controller, 10014, 0, "1.02", 
				Arrays.asList(new String[] {"deutschland", "oesterreich", "schweiz", "russland", "frankreich"
						, "polen", "china", "england", "spanien"}));
		Databox_Combobox.initTabelleCombo(controller, 10015, 0, "1.02", 
				Arrays.asList(new String[] {"herr", "frau"}));
		initTableSettings(controller);
		initParameterTables(controller);
	}

	/**
	 * Each TableNNNNSetup is called with its own table number, and once for each variant listed.
	 * Adding a variant means adding a call here.
	 */
	private static void initTableSettings(BestController controller) {
		// Spalten und Sortierung der Datentabellen
		Table10000Setup.setup(controller, 10000, 0);
		Table10000Setup.setup(controller, 10000, 1);
		Table10000Setup.setup(controller, 10000, 2);
		Table10001Setup.setup(controller, 10001, 0);
		Table10005Setup.setup(controller, 10005, 0);
		Table10005Setup.setup(controller, 10005, 1);
		Table10006Setup.setup(controller, 10006, 0);
		Table10007Setup.setup(controller, 10007, 0);
		Table10007Setup.setup(controller, 10007, 1);
		Table10008Setup.setup(controller, 10008, 0);
		Table10008Setup.setup(controller, 10008, 1);

		Table10009Setup.setup(controller, 10009, 0);
		Table10009Setup.setup(controller, 10009, 1);

		Table10010Setup.setup(controller, 10010, 0);
		Table10010Setup.setup(controller, 10010, 1);

		Table10011Setup.setup(controller, 10011, 0);
		Table10011Setup.setup(controller, 10011, 1);

		Table10012Setup.setup(controller, 10012, 0);
		Table10012Setup.setup(controller, 10012, 1);

		Table10016Setup.setup(controller, 10016, 0);
		Table10016Setup.setup(controller, 10016, 1);
		Table10017Setup.setup(controller, 10017, 0);
		Table10017Setup.setup(controller, 10017, 1);
		Table10020Setup.setup(controller, 10020, 0);
		Table10021Setup.setup(controller, 10021, 0);
		Table10022Setup.setup(controller, 10022, 0);
		Table10022Setup.setup(controller, 10022, 1);
		
		Table10030Setup.setup(controller, 10030, 0);
		Table10030Setup.setup(controller, 10030, 1);
		Table10031Setup.setup(controller, 10031, 0);
		Table10031Setup.setup(controller, 10031, 1);
		Table10032Setup.setup(controller, 10032, 0);
		Table10033Setup.setup(controller, 10033, 0);
		Table10033Setup.setup(controller, 10033, 1);
	}

	/**
	 * Parameter im Buy und Sell
	 */
	private static void initParameterTables(BestController controller) {
		// The combo for 1551 has its own version "1.11", independent of the "1.02" used for the
		// other combos.
		Databox_Combobox.initTabelleCombo(controller, 1551, 0, "1.11", 
				Arrays.asList(new String[] {"kaeufer", "verkaeufer"}));
		Table1550Setup.setup(controller, 1550, 0);
		Table1550Setup.setup(controller, 1550, 1);
	}

	/**
	 * Copies ARIALUNI.TTF from /start/nach_data/ into the data directory, then hands the
	 * stylesheet to initVorlagen as the variable tabCss. The font file is in place before the
	 * templates that use the stylesheet's Arial Unicode MS font-face are initialised.
	 */
	private static void initTemplates(BestController controller) {
		TmLog.log("setDataVorlagen");
		Data.kopieDatei_nach_DataVerz(TalleLix.class, "/start/nach_data/", "ARIALUNI.TTF");
		TmLog.log("setDataVorlagen updated.");
		List<TmString> vars = new ArrayList<>();
		vars.add(new TmString("tabCss", StyleSheet.getStyleSheet()));
		controller.getData().getDataVorlagen().initVorlagen(controller, vars);
	}

}
