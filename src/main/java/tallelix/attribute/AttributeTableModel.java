package tallelix.attribute;

import javax.swing.table.DefaultTableModel;

class AttributeTableModel extends DefaultTableModel {
      final AttributeEditDialog dialog;
    boolean[] editable = new boolean[] {false, false};
    AttributeTableModel(AttributeEditDialog dialog, Object[][] testdata,
            Object[] strings) {
        super(testdata, strings);
        this.dialog = dialog;
   }
    @Override
    public boolean isCellEditable(int row, int column) {
         return editable[column];
    }
}
