package tmtemplate.gui.andere;

import java.awt.Component;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.simple.XHTMLPanel;
import org.xhtmlrenderer.simple.XHTMLPrintable;
import org.xhtmlrenderer.simple.extend.XhtmlNamespaceHandler;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmExportTabelle;

/**
 * Druckt eine Tabelle, wie sie angezeigt wird, oder speichert sie als PDF-Datei. Die Tabelle
 * wird dazu als XHTML-Seite aufgebaut (Titel, Kommentar, Spaltennamen, Zeilen), gestaltet
 * mit der Vorlage "tabCss"; daraus macht Flying Saucer das PDF bzw. die Druckseiten.
 * Die statischen Methoden dienen auch anderen Seiten (z. B. dem Ausdruck eines Objekts).
 */
public class DialogPrintPdf {

	private final Controller controller;
	private final JTable table;
	private final String title;
	private final InterfaceWaitCursor waitCursor;
	private String kommentar = "";

	public DialogPrintPdf(Controller controller, JTable table, String title, InterfaceWaitCursor waitCursor) {
		this.controller = controller;
		this.table = table;
		this.title = title == null ? "" : title;
		this.waitCursor = waitCursor;
	}

	/** Text unter dem Titel; Zeilenumbrüche bleiben erhalten. */
	public void setKommentar(String kommentar) {
		this.kommentar = kommentar == null ? "" : kommentar;
	}

	/** Druckt die Tabelle über den Druckdialog von Java. */
	public void drucken() {
		String xhtml;
		setWait(true);
		try {
			xhtml = getTabelleHtml(getCss(controller), table, title, kommentar);
		} finally {
			setWait(false);
		}
		druckeHtml(controller, xhtml, title);
	}

	/** Fragt nach der Datei und speichert die Tabelle als PDF. */
	public void speichernAlsPdf() {
		File datei = TmExportTabelle.waehleSpeicherDatei(controller, title, "pdf", controller.s("pdf-dateien"));
		if (datei == null) {
			return;
		}
		setWait(true);
		try {
			speichereHtmlAlsPdf(getTabelleHtml(getCss(controller), table, title, kommentar), datei);
			setWait(false);
			controller.showBestaetigung(controller.s("datei_gespeichert") + "\n" + datei.getPath());
		} catch (Exception e) {
			setWait(false);
			controller.showFehler(e);
		}
	}

	/* ---------------------------------------------------------------- */

	/** Die Vorlage "tabCss" (mit dem Pfad der Schrift). */
	public static String getCss(Controller controller) {
		return controller.getData().getDataVorlagen().getVorlageTxt("tabCss");
	}

	/**
	 * Die Tabelle, wie sie angezeigt wird, als XHTML-Seite.
	 *
	 * @param css       Stylesheet der Seite (z. B. {@link #getCss(Controller)})
	 * @param kommentar Text unter dem Titel, oder leer
	 */
	public static String getTabelleHtml(String css, JTable table, String titel, String kommentar) {
		StringBuilder body = new StringBuilder();
		body.append("<h1>").append(escape(titel)).append("</h1>\n");
		if (kommentar != null && !kommentar.trim().isEmpty()) {
			body.append("<p>").append(escape(kommentar.trim()).replace("\n", "<br />")).append("</p>\n");
		}
		List<String> namen = TmExportTabelle.getSpaltenNamen(table);
		body.append("<table class=\"cl_tabt\" style=\"width: 100%; -fs-table-paginate: paginate;\">\n");
		body.append("<thead><tr class=\"cl_tabt_trh\">");
		for (String name : namen) {
			body.append("<th class=\"cl_tabt_trh_th2\">").append(escape(name)).append("</th>");
		}
		body.append("</tr></thead>\n<tbody>\n");
		for (int row = 0; row < table.getRowCount(); row++) {
			body.append("<tr class=\"cl_tabt_trn\">");
			for (int col = 0; col < namen.size(); col++) {
				body.append("<td class=\"cl_tabt_trn_td\"").append(ausrichtung(table, row, col)).append(">")
						.append(escape(TmExportTabelle.getAnzeigeWert(table, row, col))).append("</td>");
			}
			body.append("</tr>\n");
		}
		body.append("</tbody>\n</table>\n");
		return getHtmlSeite(css, titel, body.toString());
	}

	/** Eine XHTML-Seite mit Stylesheet, Titel und Inhalt (der Inhalt ist schon XHTML). */
	public static String getHtmlSeite(String css, String titel, String inhalt) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head>\n"
				+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n"
				+ "<title>" + escape(titel) + "</title>\n"
				+ "<style type=\"text/css\">\n/*<![CDATA[*/\n" + (css == null ? "" : css.replace("]]>", "]] >"))
				+ "\n/*]]>*/\n</style>\n</head>\n<body>\n" + inhalt + "</body>\n</html>\n";
	}

	/** Schreibt die XHTML-Seite als PDF in die Datei. */
	public static void speichereHtmlAlsPdf(String xhtml, File datei) throws Exception {
		ITextRenderer renderer = new ITextRenderer();
		renderer.setDocumentFromString(xhtml); // erst lesen: eine fehlerhafte Seite hinterlässt keine leere Datei
		renderer.layout();
		try (OutputStream out = Files.newOutputStream(datei.toPath())) {
			renderer.createPDF(out);
		}
	}

	/**
	 * Druckt die XHTML-Seite über den Druckdialog von Java; gibt es keinen Drucker, sagt eine
	 * Meldung das.
	 */
	public static void druckeHtml(Controller controller, String xhtml, String titel) {
		if (PrinterJob.lookupPrintServices().length == 0) {
			controller.showFehler(controller.s("drucker_nicht_gefunden"));
			return;
		}
		try {
			PrinterJob job = PrinterJob.getPrinterJob();
			job.setJobName(titel == null || titel.isEmpty() ? controller.getProjectName() : titel);
			job.setPrintable(getPrintable(xhtml));
			if (job.printDialog()) {
				controller.setCursorWait();
				try {
					job.print();
				} finally {
					controller.setCursorDefault();
				}
			}
		} catch (Exception e) {
			controller.showFehler(e);
		}
	}

	/** Die XHTML-Seite als Printable (Seiten nach @page des Stylesheets). */
	public static XHTMLPrintable getPrintable(String xhtml) {
		XHTMLPanel panel = new XHTMLPanel();
		panel.setDocumentFromString(xhtml, null, new XhtmlNamespaceHandler());
		return new XHTMLPrintable(panel);
	}

	/** Ersetzt &amp; &lt; &gt; und &quot; und lässt Steuerzeichen weg (außer Tab und Zeilenumbruch). */
	public static String escape(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				if (c >= 0x20 || c == '\n' || c == '\t') {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	private static String ausrichtung(JTable table, int row, int col) {
		TableCellRenderer renderer = table.getCellRenderer(row, col);
		if (renderer == null) {
			return "";
		}
		Component c = renderer.getTableCellRendererComponent(table, table.getValueAt(row, col), false, false, row, col);
		if (c instanceof JLabel) {
			int a = ((JLabel) c).getHorizontalAlignment();
			if (a == SwingConstants.RIGHT || a == SwingConstants.TRAILING) {
				return " style=\"text-align: right;\"";
			}
			if (a == SwingConstants.CENTER) {
				return " style=\"text-align: center;\"";
			}
		}
		return "";
	}

	private void setWait(boolean wait) {
		if (waitCursor == null) {
			return;
		}
		if (wait) {
			waitCursor.setCursorWait();
		} else {
			waitCursor.setCursorDefault();
		}
	}
}
