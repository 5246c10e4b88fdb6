/*
 * Passes each action event, such as a click on PasswordDialog's save button, to that dialog's
 * onSave, which checks the entered password; the listener keeps no state but the dialog.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordSaveListener implements ActionListener
{

   // *******************************  Instanz-Variablen  ******************************
   
   final PasswordDialog dialog;
   
   // *******************************  Methoden  ******************************
   
   PasswordSaveListener(PasswordDialog dialog)
   {
      this.dialog = dialog;
   }
   
   
   public void actionPerformed(ActionEvent ae)
   {
      dialog.onSave(ae);
   }
   
} // Ende
