/*
 * Forwards delete button clicks to AttributeEditDialog.onDeleteAttribute, which removes the one
 * selected attribute row from the shared list.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteAttributeListener implements ActionListener {
      final AttributeEditDialog dialog;
      DeleteAttributeListener(AttributeEditDialog dialog) {
          this.dialog = dialog;
      }
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            dialog.onDeleteAttribute(actionEvent);
        }
    }
