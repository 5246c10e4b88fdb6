package tallelix.editor;

import javax.swing.table.DefaultTableModel;

/**
 * Table model with per-column editability; all columns are read-only.
 */
class ReadOnlyTableModel extends DefaultTableModel {
    boolean[] editable = {false, false, false, false};
    final JournalPanel owner;

    ReadOnlyTableModel(JournalPanel owner, Object[][] data, Object[] columns) {
        super(data, columns);
        this.owner = owner;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return editable[col];
    }
}
