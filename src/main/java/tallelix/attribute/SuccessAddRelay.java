/*
 * Relays the add-another button's action events to onAddAnother of the SuccessPanel given at
 * construction.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SuccessAddRelay implements ActionListener {

    final SuccessPanel panel;

    SuccessAddRelay(SuccessPanel panel) {
        super();
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.onAddAnother(actionevent);
    }
}
