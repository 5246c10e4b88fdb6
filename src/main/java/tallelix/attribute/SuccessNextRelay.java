/*
 * Relays the next button's action events to onNext of the SuccessPanel given at construction.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SuccessNextRelay implements ActionListener {

    final SuccessPanel panel;

    SuccessNextRelay(SuccessPanel panel) {
        super();
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.onNext(actionevent);
    }
}
