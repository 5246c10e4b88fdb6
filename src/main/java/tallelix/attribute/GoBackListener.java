/*
 * Relays each action event to goBack of its AssistantFrame; the frame registers it for the Escape
 * key.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GoBackListener implements ActionListener {

    final AssistantFrame frame;

    GoBackListener(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent actionevent) {
        frame.goBack();
    }
}
