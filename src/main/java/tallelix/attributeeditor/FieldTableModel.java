/*
 * Table model whose cells all start read-only, because isCellEditable looks the column up in
 * editableColumns, whose entries are all false.
 */
package tallelix.attributeeditor;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only TableModel for the ValuePanel.
 */
class FieldTableModel extends DefaultTableModel {
	/**
	 * Covers column indexes 0 to 2 only.
	 */
	boolean[] editableColumns = {false, false, false};

	FieldTableModel(Object[][] cellData, Object[] columnNames) {
		super(cellData, columnNames);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// The row index plays no part.
		return editableColumns[columnIndex];
	}
}
