/*
 * Passes each action event, such as a click on PasswordDialog's cancel button, to that dialog's
 * onCancel, which only hides it; the listener holds no state but that dialog.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordCancelListener implements ActionListener
{
   // *******************************  Instanz-Variablen  ******************************
   
   final PasswordDialog dialog;
   
   // *******************************  Methoden  ******************************
   
   PasswordCancelListener(PasswordDialog dialog)
   {
      this.dialog = dialog;
   }
   
   
   public void actionPerformed(ActionEvent ae)
   {
      dialog.onCancel(ae);
   }
   
} // Ende
