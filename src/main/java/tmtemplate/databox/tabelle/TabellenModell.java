/*
 * Adapts the rows of one table and variant to a Swing table model. refresh takes the rows from
 * Data, keeps those the filter accepts, sorts them with the variant's stored sorting and picks the
 * visible columns in display order; both the constructor and setController call it. Cell texts and
 * column titles come from ColumnDto and need the controller, which setController supplies after
 * construction.
 */
package tmtemplate.databox.tabelle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.table.AbstractTableModel;

import tmtemplate.Controller;
import tmtemplate.Data;
import tmtemplate.databox.DataboxZeile;

/**
 * Die Zeilen einer Tabelle in einer Variante: gefiltert, nach der Sortierung der
 * Variante geordnet und mit ihren angezeigten Spalten als Modell einer JTable.
 */
public class TabellenModell extends AbstractTableModel {

	private final Data data;
	private final int tabNr;
	private final int variante;
	/**
	 * null accepts every row.
	 */
	private final Predicate<DataboxZeile> filter;
	private Controller controller;
	private List<DataboxZeile> zeilen;
	private List<ColumnDto> columns = new ArrayList<>();

	public TabellenModell(Data data, int tabNr, int variante, Predicate<DataboxZeile> filter) {
		this.data = data;
		this.tabNr = tabNr;
		this.variante = variante;
		this.filter = filter;
		// Rows are read already here, so Data must be loaded before the model is built.
		refresh();
	}

	public int getTabNr() {
		return tabNr;
	}

	public int getVariante() {
		return variante;
	}

	public void setController(Controller controller) {
		this.controller = controller;
		refresh();
	}

	/** Liest die Zeilen und die Spalten neu. */
	public void refresh() {
		// Builds a new list and swaps it in at the end, so a list handed out by getZeilen is not
		// changed by a later refresh.
		List<DataboxZeile> neu = new ArrayList<>();
		for (DataboxZeile zeile : data.getZeilen(tabNr)) {
			if (filter == null || filter.test(zeile)) {
				neu.add(zeile);
			}
		}
		TabellenSortierung sortierung = data.getTabellenSortierungen().getTabellenSortierungNachTabNr(tabNr, variante);
		if (sortierung != null) {
			neu.sort(sortierung);
		}
		zeilen = neu;
		TabellenColumns tc = data.getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, variante);
		// Without a column definition the model has zero columns.
		columns = tc == null ? new ArrayList<>() : tc.getSichtbareColumns();
	}

	public List<DataboxZeile> getZeilen() {
		return zeilen;
	}

	/**
	 * Searches all rows of the table, not only the filtered ones, so it also finds rows the view
	 * hides.
	 */
	public DataboxZeile getObjById(int id) {
		for (DataboxZeile zeile : data.getZeilen(tabNr)) {
			if (zeile.getId() == id) {
				return zeile;
			}
		}
		return null;
	}

	public DataboxZeile getObjById(String id) {
		try {
			// " 7 " finds id 7; non-numeric text such as "abc", or null, yields null.
			return getObjById(Integer.parseInt(id.trim()));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The index is a position in the filtered, sorted order.
	 */
	public DataboxZeile getObjNachIndex(int index) {
		return index >= 0 && index < zeilen.size() ? zeilen.get(index) : null;
	}

	public List<ColumnDto> getColumns() {
		return columns;
	}

	@Override
	public int getRowCount() {
		return zeilen.size();
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName(int column) {
		// Titles stay "" until setController has run.
		return controller == null ? "" : columns.get(column).getTitle(controller);
	}

	@Override
	public Object getValueAt(int row, int column) {
		return columns.get(column).getWert(controller, zeilen.get(row));
	}
}
