/*
 * Initial table model used before AttributePanel installs its DictTableModel.
 */
package tallelix.editor;

import javax.swing.table.DefaultTableModel;

class AttributeTableModel extends DefaultTableModel {

  AttributeTableModel(Object[][] data, Object[] columnNames) {
    super(data, columnNames);
  }

  Class[] columnClasses = { Object.class, Integer.class };

  /**
   * Column 0, the name, is read-only and column 1, the value, is editable, for every row.
   */
  boolean[] cellEditable = { false, true };

  @Override
  public Class getColumnClass(int columnIndex) {
    return columnClasses[columnIndex];
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return cellEditable[column];
  }
}
