/*
 * Table model for SortDialog's one-column list in which no cell can be edited: isCellEditable
 * looks up editableColumns, which holds one false entry for that single column.
 */
package tallelix.attributeeditor;

import javax.swing.table.DefaultTableModel;

class SortTableModel extends DefaultTableModel
{

   // *******************************  Instanz-Variablen  ******************************
   boolean[] editableColumns = {false};
   
   // *******************************  Methoden  ******************************
   
   SortTableModel(Object[][] objects, Object[] columnNames)
   {
      super(objects, columnNames);
   }
   

   public boolean isCellEditable(int rowIndex, int columnIndex)
   {
      return editableColumns[columnIndex];
   }

} // Ende
