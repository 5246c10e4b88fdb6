package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EscapeKeyListener2 implements ActionListener {

    final AssistantFrame frame;

    EscapeKeyListener2(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent actionevent) {
        frame.goBack();
    }
}
