package tallelix.attribute;

import javax.swing.table.DefaultTableModel;

/**
 * TableModel für die Tabelle.
 */
class EditableTableModel extends DefaultTableModel {
    /**
     * One flag per column; both are false, so no cell can be edited in the table itself.
     */
    boolean[] editableColumns = { false, false };

    /** Standard Konstruktor */
    EditableTableModel(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
    }

    /**
     * Gibt true zurück, wenn eine bestimmte Spalte veraenderbar ist. Diese Liste ist auf der Klassenebene definiert.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        // Only columns 0 and 1 exist; any other index throws ArrayIndexOutOfBoundsException.
        return editableColumns[column];
    }
}
