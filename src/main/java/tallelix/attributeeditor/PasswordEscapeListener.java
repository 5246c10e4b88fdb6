/*
 * Hides the PasswordDialog it was built with on every action it receives; PasswordDialog binds it
 * to the Escape key on its root pane, so Escape closes without checking anything.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordEscapeListener implements ActionListener
{

   // *******************************  Instanz-Variablen  ******************************
   
   final PasswordDialog dialog;
   
   // *******************************  Methoden  ******************************
   
   PasswordEscapeListener(PasswordDialog dialog)
   {
      this.dialog = dialog;
   }
   
   
   public void actionPerformed(ActionEvent ae)
   {
      dialog.setVisible(false);
   }
   
} // Ende
