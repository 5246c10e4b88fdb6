/*
 * Forwards cancel button clicks to FieldTypeDialog.onCancel, which hides that dialog without
 * passing any row on.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelFieldTypeListener implements ActionListener {
      final FieldTypeDialog dialog;
      CancelFieldTypeListener(FieldTypeDialog dialog) {
          this.dialog = dialog;
      }
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            dialog.onCancel(actionEvent);
        }
    }
