package tallelix.attributeeditor;

import javax.swing.table.DefaultTableModel;

class EditableTableModel extends DefaultTableModel {

    final ListEditDialog dialog;
    boolean[] canEdit = new boolean[]{
        false, false
    };

    EditableTableModel(ListEditDialog dialog, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.dialog = dialog;
    }

    // macht alle Spalten uneditierbar
    @Override
    public boolean isCellEditable(int row, int column) {
        return canEdit[column];
    }
}
