/*
 * Relays each action event it receives to onDateCheck of the FieldTypeDialog given at
 * construction, so the dialog handles it.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DateCheckListener implements ActionListener {

    final FieldTypeDialog dialog;

    DateCheckListener(FieldTypeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        dialog.onDateCheck(actionevent);
    }
}
