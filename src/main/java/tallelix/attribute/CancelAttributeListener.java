/*
 * Forwards cancel button clicks to AttributeEditDialog.onCancel, which hides the dialog without
 * notifying its listener.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAttributeListener implements ActionListener {
      final AttributeEditDialog dialog;
      CancelAttributeListener(AttributeEditDialog dialog) {
          this.dialog = dialog;
      }
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            dialog.onCancel(actionEvent);
        }
    }
