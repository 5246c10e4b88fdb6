/*
 * Relays each action event it receives to onSave of the FieldTypeDialog given at construction, so
 * the dialog handles it.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveFieldTypeListener implements ActionListener {

    final FieldTypeDialog dialog;

    SaveFieldTypeListener(FieldTypeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        dialog.onSave(actionevent);
    }
}
