package tallelix.editor;

import javax.swing.table.DefaultTableModel;

/**
 * Table model with per-column editability; all columns are read-only.
 */
class EditableTableModel2 extends DefaultTableModel {
    boolean[] editable = {false, false, false, false};
    final JournalPanel owner;

    EditableTableModel2(JournalPanel owner, Object[][] data, Object[] columns) {
        super(data, columns);
        this.owner = owner;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return editable[col];
    }
}
