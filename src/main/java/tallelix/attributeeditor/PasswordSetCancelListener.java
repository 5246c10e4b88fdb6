/*
 * Passes each action event, such as a click on PasswordSetDialog's cancel button, to that dialog's
 * onCancel, which hides it without storing anything; the listener keeps only the dialog.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordSetCancelListener implements ActionListener
{
   // *******************************  Instanz-Variablen  ******************************
   
   final PasswordSetDialog dialog;
   
   // *******************************  Methoden  ******************************
   
   PasswordSetCancelListener(PasswordSetDialog dialog)
   {
      this.dialog = dialog;
   }
   
   
   public void actionPerformed(ActionEvent ae)
   {
      dialog.onCancel(ae);
   }
   
} // Ende
