/*
 * Relays each action event it receives to onAdjustList of the FieldTypeDialog given at
 * construction, so the dialog handles it.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdjustListListener implements ActionListener {

    final FieldTypeDialog dialog;

    AdjustListListener(FieldTypeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        dialog.onAdjustList(actionevent);
    }
}
