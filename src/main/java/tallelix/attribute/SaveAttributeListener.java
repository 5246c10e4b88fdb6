/*
 * Forwards save button clicks to AttributeEditDialog.onSave, which checks the name and passes the
 * dto to the dialog's listener.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAttributeListener implements ActionListener {
      final AttributeEditDialog dialog;
      SaveAttributeListener(AttributeEditDialog dialog) {
          this.dialog = dialog;
      }
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            dialog.onSave(actionEvent);
        }
    }
