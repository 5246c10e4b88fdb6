/*
 * Passes each action event, such as a click on PasswordSetDialog's save button, to that dialog's
 * onSave, which compares both fields and stores the salted hash; the listener keeps only the
 * dialog.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordSetSaveListener implements ActionListener
{

   // *******************************  Instanz-Variablen  ******************************
   
   final PasswordSetDialog dialog;
   
   // *******************************  Methoden  ******************************
   
   PasswordSetSaveListener(PasswordSetDialog dialog)
   {
      this.dialog = dialog;
   }
   
   
   public void actionPerformed(ActionEvent ae)
   {
      dialog.onSave(ae);
   }
   
} // Ende
