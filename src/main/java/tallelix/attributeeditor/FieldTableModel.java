package tallelix.attributeeditor;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only TableModel for the ValuePanel.
 */
class FieldTableModel extends DefaultTableModel {
	final ValuePanel owner;
	boolean[] editableColumns = {false, false, false};

	FieldTableModel(ValuePanel owner, Object[][] cellData, Object[] columnNames) {
		super(cellData, columnNames);
		this.owner = owner;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return editableColumns[columnIndex];
	}
}
