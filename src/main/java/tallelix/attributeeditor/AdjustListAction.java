/*
 * Forwards each Swing action event it receives, unchanged, to the onAdjustList handler of the
 * AttributeEditPanel given at construction.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdjustListAction implements ActionListener {
    final AttributeEditPanel panel;

    AdjustListAction(AttributeEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onAdjustList(event);
    }
}
