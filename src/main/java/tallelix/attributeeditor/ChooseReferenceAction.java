/*
 * Forwards each Swing action event it receives, unchanged, to the onChooseReference handler of the
 * AttributeEditPanel given at construction.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChooseReferenceAction implements ActionListener {
    final AttributeEditPanel panel;

    ChooseReferenceAction(AttributeEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onChooseReference(event);
    }
}
