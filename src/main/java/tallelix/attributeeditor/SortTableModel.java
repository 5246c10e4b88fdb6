package tallelix.attributeeditor;

import javax.swing.table.DefaultTableModel;

class SortTableModel extends DefaultTableModel
{

   // *******************************  Instanz-Variablen  ******************************
   boolean[] editableColumns = {false};
   final SortDialog dialog;
   
   // *******************************  Methoden  ******************************
   
   SortTableModel(SortDialog dialog, Object[][] objects, Object[] columnNames)
   {
      super(objects, columnNames);
      this.dialog = dialog;
   }
   

   public boolean isCellEditable(int rowIndex, int columnIndex)
   {
      return editableColumns[columnIndex];
   }

} // Ende
