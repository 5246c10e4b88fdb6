/*
 * Table model that decides whether a cell is editable by looking up a flag for that cell's column.
 */
package tallelix.attributeeditor;

import javax.swing.table.DefaultTableModel;

class EditableTableModel extends DefaultTableModel {

    boolean[] canEdit = new boolean[]{
        false, false
    };

    EditableTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    // macht alle Spalten uneditierbar
    @Override
    public boolean isCellEditable(int row, int column) {
        // canEdit holds only two entries, so column must be 0 or 1; any other index throws
        // ArrayIndexOutOfBoundsException.
        return canEdit[column];
    }
}
