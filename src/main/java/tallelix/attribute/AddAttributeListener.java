/*
 * Forwards each click of the add button in AttributeEditDialog to its onAddAttribute method and
 * passes the event on unchanged.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddAttributeListener implements ActionListener {
      final AttributeEditDialog dialog;
      AddAttributeListener(AttributeEditDialog dialog) {
          this.dialog = dialog;
      }
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            dialog.onAddAttribute(actionEvent);
        }
    }
