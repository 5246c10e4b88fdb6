package tallelix.attributeeditor;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only TableModel for the ObjectTablePanel.
 */
class ColumnTableModel extends DefaultTableModel {
	final ObjectTablePanel owner;
	boolean[] editableColumns = {false, false, false};

	ColumnTableModel(ObjectTablePanel owner, Object[][] cellData, Object[] columnNames) {
		super(cellData, columnNames);
		this.owner = owner;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return editableColumns[columnIndex];
	}
}
