/*
 * Keeps SortDialog's Up and Down buttons in step with the table selection: both are off unless
 * exactly one row is selected, Up is off on the first row and Down is off on the last. It reads
 * the dialog's table, rows and buttons directly.
 */
package tallelix.attributeeditor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SortSelectionListener implements ListSelectionListener
{
   // *******************************  Instanz-Variablen  ******************************
   
   final SortDialog dialog;

   
   // *******************************  Konstruktor  ******************************
   
   SortSelectionListener(SortDialog dialog)
   {
      this.dialog = dialog;
   }
   
   
   // *******************************  Methoden  ******************************

   public void valueChanged(ListSelectionEvent lse)
   {
      int[] selectionArray = this.dialog.table.getSelectedRows();
      // No selected row, or several, disables both moves, which matches the check in moveUp and
      // moveDown.
      if (selectionArray.length != 1)
      {
         this.dialog.upButton.setEnabled(false);
         this.dialog.downButton.setEnabled(false);
      }
      else
      {
         int pos = selectionArray[0];
         // This is checked before the last-row case, so with a single row Down stays enabled;
         // moveDown then returns without change because that row is also the last.
         if (pos == 0)
         {
            this.dialog.upButton.setEnabled(false);
            this.dialog.downButton.setEnabled(true);
         }
         else if (pos == this.dialog.rows.size()-1)
         {
            this.dialog.upButton.setEnabled(true);
            this.dialog.downButton.setEnabled(false);
         }
         else
         {
            this.dialog.upButton.setEnabled(true);
            this.dialog.downButton.setEnabled(true);
         }
      }
   }
   
} // Ende
