/*
 * Table model for the attribute table with every cell read-only; editable holds one flag per
 * column, and both flags are false.
 */
package tallelix.attribute;

import javax.swing.table.DefaultTableModel;

class AttributeTableModel extends DefaultTableModel {
    boolean[] editable = new boolean[] {false, false};
    AttributeTableModel(Object[][] rowData,
            Object[] columnNames) {
        super(rowData, columnNames);
   }
    @Override
    public boolean isCellEditable(int row, int column) {
         return editable[column];
    }
}
