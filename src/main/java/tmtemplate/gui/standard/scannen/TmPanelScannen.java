/*
 * Lists the image rows of table tabNr (variant variante) whose column 0 equals key. The user can
 * add an image file, delete a row together with its file, or pass the selected row to a
 * ShowBildListener. zeilen holds the filtered rows and BildModell reads it directly, so laden must
 * run again after every change and fires a full table refresh. Adding copies the chosen file into
 * the controller's image directory under a name from getZielDatei. It fills columns 0 to 3 with
 * key, timestamp, original name and stored name. integrateIn places the panel into a caller's
 * container.
 */
package tmtemplate.gui.standard.scannen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.AbstractTableModel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.gui.standard.ShowBildListener;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;

/**
 * Die Bilder eines Schlüssels: die Zeilen der Tabelle tabNr mit Spalte 0 = Schlüssel
 * (Spalte 1 Zeitstempel, 2 Bezeichnung, 3 Dateiname im Bildverzeichnis), mit Knöpfen zum
 * Hinzufügen, Löschen und Anzeigen.
 * <p>
 * Stand-in für den Scanner: ein Scanner ist ein Gerät. "Bild hinzufügen" nimmt statt eines
 * Scans eine Bilddatei, die der Benutzer auswählt, kopiert sie unter einem eigenen Namen in
 * das Bildverzeichnis ({@link Controller#getImageVerz()}) und legt ihre Zeile an.
 */
public class TmPanelScannen {

	/**
	 * Extensions offered in the file dialog's filter; whether the content is really an image is
	 * checked later with ImageIO.read.
	 */
	private static final String[] BILD_ENDUNGEN = { "png", "jpg", "jpeg", "gif", "bmp" };

	private final Controller controller;
	private final String key;
	private final int tabNr;
	private final int variante;
	private final JPanel panel = new JPanel(new BorderLayout());
	private final JTable table = new JTable();
	private final BildModell modell = new BildModell();
	/**
	 * laden replaces this list as a whole; a table row index equals the index here, which
	 * getAuswahl and BildModell rely on.
	 */
	private List<DataboxZeile> zeilen = new ArrayList<>();
	/**
	 * Stays null until setBildListener is called; until then anzeigen does nothing.
	 */
	private ShowBildListener bildListener;

	public TmPanelScannen(Controller controller, String key, int tabNr, int variante) {
		this.controller = controller;
		this.key = key;
		this.tabNr = tabNr;
		this.variante = variante;

		table.setModel(modell);
		TmTabelle.setStyle(table);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getColumnModel().getColumn(0).setPreferredWidth(300);
		table.getColumnModel().getColumn(1).setPreferredWidth(100);
		table.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// rowAtPoint returns -1 below the last row, so a double click on empty space is
				// ignored; the first click of the pair has already selected the row that anzeigen
				// reads.
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && table.rowAtPoint(e.getPoint()) >= 0) {
					anzeigen();
				}
			}
		});

		JButton hinzufuegen = new JButton(controller.s("bild_hinzufuegen"), TmUtils.image("add 24-24.png"));
		hinzufuegen.addActionListener(e -> hinzufuegen());
		JButton loeschen = new JButton(controller.s("loeschen"), TmUtils.image("delete_24-24.png"));
		loeschen.addActionListener(e -> loeschen());
		JButton anzeigen = new JButton(controller.s("bild_anzeigen"));
		anzeigen.addActionListener(e -> anzeigen());

		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.LEFT));
		knoepfe.add(hinzufuegen);
		knoepfe.add(loeschen);
		knoepfe.add(anzeigen);
		panel.add(knoepfe, BorderLayout.NORTH);
		panel.add(new JScrollPane(table), BorderLayout.CENTER);

		// Rows are loaded here and again only after this panel adds or deletes, so rows changed
		// elsewhere appear only then.
		laden();
	}

	/** Setzt die Liste als einzigen Inhalt in den Container. */
	public void integrateIn(JPanel container) {
		// removeAll leaves this list as the container's only child; revalidate and repaint make
		// Swing lay out and redraw the changed container.
		container.removeAll();
		container.setLayout(new BorderLayout());
		container.add(panel, BorderLayout.CENTER);
		container.revalidate();
		container.repaint();
	}

	/** Wird bei "Bild anzeigen" und Doppelklick mit der Zeile des Bildes gerufen. */
	public void setBildListener(ShowBildListener listener) {
		this.bildListener = listener;
	}

	public void markiereErsteZeile() {
		if (table.getRowCount() > 0) {
			table.setRowSelectionInterval(0, 0);
		}
	}

	/** Die Anzahl der Bilder des Schlüssels. */
	public int getTabRowCount() {
		return table.getRowCount();
	}

	/* ---------------------------------------------------------------- */

	private void laden() {
		List<DataboxZeile> neu = new ArrayList<>();
		for (DataboxZeile zeile : controller.getData().getTabelle(tabNr, variante).getZeilen()) {
			// Exact, case-sensitive comparison of column 0 with the key.
			if (zeile.get(0).equals(key)) {
				neu.add(zeile);
			}
		}
		zeilen = neu;
		modell.fireTableDataChanged();
	}

	private DataboxZeile getAuswahl() {
		int row = table.getSelectedRow();
		return row >= 0 && row < zeilen.size() ? zeilen.get(row) : null;
	}

	/** Stand-in für das Scannen: eine Bilddatei wählen und ins Bildverzeichnis übernehmen. */
	private void hinzufuegen() {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(controller.s("bild_hinzufuegen"));
		// Removing the "All files" filter limits the dialog to the listed extensions.
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setFileFilter(new FileNameExtensionFilter(controller.s("bilddateien"), BILD_ENDUNGEN));
		if (chooser.showOpenDialog(panel) != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
			return;
		}
		File quelle = chooser.getSelectedFile();
		controller.setCursorWait();
		try {
			// ImageIO.read returns null when no reader recognises the content, so a non-image file
			// is refused before a row is created or anything is copied.
			if (ImageIO.read(quelle) == null) {
				controller.setCursorDefault();
				controller.showFehler(controller.s("keine_bilddatei") + "\n" + quelle.getPath());
				return;
			}
			DataboxZeile zeile = controller.newDto();
			// The file name uses the new row's id, e.g. id 7 and "Foto.JPG" give "bild_7.jpg".
			File ziel = getZielDatei(zeile.getId(), quelle.getName());
			// Without copy options Files.copy fails if the target exists, which is why
			// getZielDatei looks for a free name first.
			Files.copy(quelle.toPath(), ziel.toPath());
			zeile.set(0, key);
			zeile.set(1, TmTimestamp.getCurTimeStamp());
			zeile.set(2, quelle.getName());
			zeile.set(3, ziel.getName());
			controller.getData().add(tabNr, zeile);
			laden();
			// Finds the new row in the reloaded list to select it; -1 if laden did not list it.
			int row = zeilen.indexOf(zeile);
			if (row >= 0) {
				table.setRowSelectionInterval(row, row);
			}
			controller.setCursorDefault();
		} catch (Exception e) {
			controller.setCursorDefault();
			controller.showFehler(e);
		}
	}

	/** Ein freier Dateiname im Bildverzeichnis mit der Endung der Quelle. */
	private File getZielDatei(int id, String quellName) {
		int punkt = quellName.lastIndexOf('.');
		// The extension keeps its dot and is lowercased; a name without a dot gets no extension.
		String endung = punkt >= 0 ? quellName.substring(punkt).toLowerCase() : "";
		File verz = new File(controller.getImageVerz());
		verz.mkdirs();
		File ziel = new File(verz, "bild_" + id + endung);
		// Example: if "bild_7.jpg" exists, "bild_7_1.jpg" is tried, then "bild_7_2.jpg", until a
		// name is free.
		for (int i = 1; ziel.exists(); i++) {
			ziel = new File(verz, "bild_" + id + "_" + i + endung);
		}
		return ziel;
	}

	private void loeschen() {
		DataboxZeile zeile = getAuswahl();
		if (zeile == null) {
			return;
		}
		if (JOptionPane.showConfirmDialog(panel, controller.s("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n"
				+ zeile.get(2), controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		// The row is removed first; if deleting its file then fails, that is only logged and the
		// row stays removed.
		controller.getData().remove(tabNr, zeile);
		// An empty column 3 means no stored file, and a File built from it would point at the
		// image directory itself.
		if (!zeile.get(3).isEmpty()) {
			File datei = new File(controller.getImageVerz(), zeile.get(3));
			if (datei.isFile() && !datei.delete()) {
				TmLog.log("Bild nicht gelöscht: " + datei.getPath());
			}
		}
		laden();
		// After a delete the selection moves to the first row, if any, so the next action has a
		// target.
		markiereErsteZeile();
	}

	private void anzeigen() {
		DataboxZeile zeile = getAuswahl();
		if (zeile != null && bildListener != null) {
			bildListener.showBild(zeile);
		}
	}

	/** Bezeichnung und Datum der Bilder. */
	private class BildModell extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return zeilen.size();
		}

		@Override
		public int getColumnCount() {
			// Two columns: the description from column 2 and the date formatted from the timestamp
			// in column 1.
			return 2;
		}

		@Override
		public String getColumnName(int column) {
			return column == 0 ? controller.s("bezeichnung") : controller.s("datum");
		}

		@Override
		public Object getValueAt(int row, int column) {
			DataboxZeile zeile = zeilen.get(row);
			return column == 0 ? zeile.get(2) : TmDatum.getGuiDatumAusTS(controller, zeile.get(1));
		}
	}
}
