package tmtemplate.tmUtils;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableCellRenderer;

import tmtemplate.Controller;

/**
 * Export einer Tabelle, wie sie angezeigt wird, als CSV-Datei (UTF-8, Trennzeichen ";",
 * erste Zeile die Spaltennamen). Die Hilfen für die angezeigten Werte und die Wahl der
 * Datei nutzt auch der PDF-Druck.
 */
public class TmExportTabelle {

	public static final String TRENNER = ";";

	/** Fragt nach der Datei (Vorschlag: titel.csv) und schreibt die Tabelle hinein. */
	public static void export(Controller controller, JTable table, String title) {
		File datei = waehleSpeicherDatei(controller, title, "csv", controller.s("csv-dateien"));
		if (datei == null) {
			return;
		}
		controller.setCursorWait();
		try {
			exportiere(table, datei);
			controller.setCursorDefault();
			controller.showBestaetigung(controller.s("datei_gespeichert") + "\n" + datei.getPath());
		} catch (Exception e) {
			controller.setCursorDefault();
			controller.showFehler(e);
		}
	}

	/** Schreibt die Tabelle, wie sie angezeigt wird, als CSV in die Datei. */
	public static void exportiere(JTable table, File datei) throws IOException {
		try (Writer out = new OutputStreamWriter(Files.newOutputStream(datei.toPath()), StandardCharsets.UTF_8)) {
			out.write(getCsv(table));
		}
	}

	/** Die Tabelle, wie sie angezeigt wird, als CSV-Text. */
	public static String getCsv(JTable table) {
		StringBuilder sb = new StringBuilder();
		zeile(sb, getSpaltenNamen(table));
		for (int row = 0; row < table.getRowCount(); row++) {
			List<String> werte = new ArrayList<>();
			for (int col = 0; col < table.getColumnCount(); col++) {
				werte.add(getAnzeigeWert(table, row, col));
			}
			zeile(sb, werte);
		}
		return sb.toString();
	}

	/** Die Spaltennamen in der Reihenfolge der Anzeige. */
	public static List<String> getSpaltenNamen(JTable table) {
		List<String> namen = new ArrayList<>();
		for (int col = 0; col < table.getColumnCount(); col++) {
			Object kopf = table.getColumnModel().getColumn(col).getHeaderValue();
			namen.add(kopf == null ? table.getColumnName(col) : String.valueOf(kopf).trim());
		}
		return namen;
	}

	/** Der Text, den die Zelle (Zeile und Spalte der Anzeige) zeigt. */
	public static String getAnzeigeWert(JTable table, int row, int col) {
		Object wert = table.getValueAt(row, col);
		TableCellRenderer renderer = table.getCellRenderer(row, col);
		if (renderer != null) {
			Component c = renderer.getTableCellRendererComponent(table, wert, false, false, row, col);
			if (c instanceof JLabel) {
				return text(((JLabel) c).getText());
			}
			if (c instanceof AbstractButton && wert instanceof Boolean) {
				return ((Boolean) wert) ? "X" : "";
			}
		}
		return wert == null ? "" : text(String.valueOf(wert));
	}

	/**
	 * Fragt mit einem Speichern-Dialog nach einer Datei mit der Endung (ohne Punkt).
	 *
	 * @param vorschlag Name der Datei ohne Endung
	 * @return die Datei, oder null, wenn abgebrochen
	 */
	public static File waehleSpeicherDatei(Controller controller, String vorschlag, String endung, String beschreibung) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(controller.s("speichern"));
		chooser.setFileFilter(new FileNameExtensionFilter(beschreibung + " (*." + endung + ")", endung));
		String name = vorschlag == null ? "" : vorschlag.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
		chooser.setSelectedFile(new File(name + "." + endung));
		if (chooser.showSaveDialog(controller.getGui()) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		File datei = chooser.getSelectedFile();
		if (datei == null) {
			return null;
		}
		if (!datei.getName().toLowerCase().endsWith("." + endung)) {
			datei = new File(datei.getParentFile(), datei.getName() + "." + endung);
		}
		if (datei.exists() && JOptionPane.showConfirmDialog(controller.getGui(), controller.s("datei_ueberschreiben")
				+ "\n" + datei.getPath(), controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return null;
		}
		return datei;
	}

	private static void zeile(StringBuilder sb, List<String> werte) {
		for (int i = 0; i < werte.size(); i++) {
			if (i > 0) {
				sb.append(TRENNER);
			}
			sb.append(csvWert(werte.get(i)));
		}
		sb.append("\r\n");
	}

	/** Setzt den Wert in Anführungszeichen, wenn er ; " oder einen Zeilenumbruch enthält. */
	private static String csvWert(String wert) {
		if (wert.contains(TRENNER) || wert.contains("\"") || wert.contains("\n") || wert.contains("\r")) {
			return "\"" + wert.replace("\"", "\"\"") + "\"";
		}
		return wert;
	}

	private static String text(String s) {
		return s == null ? "" : s.trim();
	}
}
