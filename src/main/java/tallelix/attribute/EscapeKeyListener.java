/*
 * Handles the Escape key registered on AttributeEditDialog by hiding the dialog, as cancel does,
 * without calling its listener.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EscapeKeyListener implements ActionListener {
      final AttributeEditDialog dialog;
      EscapeKeyListener(AttributeEditDialog dialog) {
          this.dialog = dialog;
      }
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            dialog.setVisible(false);
        }
    }
