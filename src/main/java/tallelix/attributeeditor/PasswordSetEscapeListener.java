/*
 * Hides the PasswordSetDialog it was built with on every action it receives; that dialog binds it
 * to Escape on its root pane, so Escape closes the dialog without storing a password.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordSetEscapeListener implements ActionListener
{

   
   // *******************************  Instanz-Variablen  ******************************
   
   final PasswordSetDialog dialog;
   
   // *******************************  Methoden  ******************************
   
   PasswordSetEscapeListener(PasswordSetDialog dialog)
   {
      this.dialog = dialog;
   }
   
   
   public void actionPerformed(ActionEvent ae)
   {
      dialog.setVisible(false);
   }
   
} // Ende
