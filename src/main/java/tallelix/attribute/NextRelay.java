/*
 * Relays the next button's action events to onNext of the ObjectNamePanel given at construction.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextRelay implements ActionListener {

    final ObjectNamePanel panel;

    NextRelay(ObjectNamePanel panel) {
        super();
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.onNext(actionevent);
    }
}
