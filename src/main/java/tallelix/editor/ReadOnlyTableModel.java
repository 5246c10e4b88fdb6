package tallelix.editor;

import javax.swing.table.DefaultTableModel;

/**
 * Table model with per-column editability; all columns are read-only.
 */
class ReadOnlyTableModel extends DefaultTableModel {
    /**
     * One flag per column. A column index of 4 or more throws ArrayIndexOutOfBoundsException.
     */
    boolean[] editable = {false, false, false, false};

    ReadOnlyTableModel(Object[][] data, Object[] columns) {
        super(data, columns);
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return editable[col];
    }
}
