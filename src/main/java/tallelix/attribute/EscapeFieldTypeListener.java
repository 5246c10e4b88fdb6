/*
 * Hides the FieldTypeDialog given at construction whenever an action event arrives, without
 * calling any of its handlers.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EscapeFieldTypeListener implements ActionListener {

    final FieldTypeDialog dialog;

    EscapeFieldTypeListener(FieldTypeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        dialog.setVisible(false);
    }
}
