/*
 * Receives the row saved by FieldTypeDialog, appends it to AttributeEditDialog's shared rows list
 * and reloads the table, where the row shows if its group id matches.
 */
package tallelix.attribute;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

class NewAttributeListener implements IListener {
      final AttributeEditDialog dialog;
      NewAttributeListener(AttributeEditDialog dialog) {
          this.dialog = dialog;
      }
        @Override
        public void updateListener(Object obj) {
            DataboxZeile zeile = (DataboxZeile) obj;
            dialog.rows.add(zeile);
            dialog.reloadAttributes();
        }
    }
