/*
 * A panel that shows a table together with a filter panel and a row-count label. The wait and
 * default cursor methods always switch the controller's cursor and the table's cursor together.
 * Field number 0 in feldeGeaendert removes every filter condition and then refreshes the table.
 * Each refresh also rewrites the count label as the formatted row count in square brackets.
 */
package tallelix.filter.ui;

import java.awt.Cursor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import tmtemplate.Controller;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmZahl;

public class FilterTablePanel extends JPanel implements InterfaceWaitCursor, TmListenersInterface {
	protected Controller		controller;
	private boolean				initialised;
	public static int			tabNr = 2310;
	
	private PanelEinstellungListe_Filter_BenDef	filterPanel;
	private TabellenModell			tableModel;
	private JLabel				countLabel;
	private JTable				table;

	@Override
	public void setCursorWait() {
		controller.setCursorWait();
		table.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
	}

	@Override
	public void setCursorDefault() {
		controller.setCursorDefault();
		table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	public boolean isFormInitialisiert() {
		if (initialised) {
			return true;
		} else {
			return false;
		}
	}
	
	public void feldeGeaendert(int feldnr) {
		// Any field number other than 0 is ignored.
		if (feldnr == 0) resetFilters();
	}
	/** remove all filters */
	private void resetFilters() {
		filterPanel.removeAllBedingungen();
		refreshTableAndCount();
	}
	/** refresh the table data and show the row count */
	public void refreshTableAndCount() {
		TmTabelle.refreshTabelle(tableModel, null, table);
		// Skipped when there is no count label. The count is read after the refresh, so it
		// reflects the table's current rows.
		if (countLabel != null) {
			countLabel.setText("[" + TmZahl.getZahlToString(controller, table.getRowCount()) + "]");
		}
	}
}
