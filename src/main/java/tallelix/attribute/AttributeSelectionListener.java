/*
 * Enables the delete button of AttributeEditDialog when exactly one table row is selected and
 * disables it for none or several, matching the single-row check in onDeleteAttribute.
 */
package tallelix.attribute;

import javax.swing.event.ListSelectionEvent;

class AttributeSelectionListener implements javax.swing.event.ListSelectionListener {
      final AttributeEditDialog dialog;
      AttributeSelectionListener(AttributeEditDialog dialog) {
          this.dialog = dialog;
      }

        @Override
        public void valueChanged(ListSelectionEvent event) {
            int[] indexes = dialog.attributeTable.getSelectedRows();
            if (indexes.length== 1) {
                dialog.deleteButton.setEnabled(true);
            } else {
                dialog.deleteButton.setEnabled(false);
            }
        }
    }
