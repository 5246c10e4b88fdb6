/*
 * Passes windowClosed events, which fire after the assistant frame is disposed, to the frame's
 * onWindowClosed.
 */
package tallelix.attribute;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter {

    final AssistantFrame frame;

    WindowCloseAdapter(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void windowClosed(WindowEvent windowevent) {
        frame.onWindowClosed(windowevent);
    }
}
