/*
 * Forwards each Swing action event it receives, unchanged, to the onChooseTable handler of the
 * AttributeEditPanel given at construction.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChooseTableAction implements ActionListener {
    final AttributeEditPanel panel;

    ChooseTableAction(AttributeEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onChooseTable(event);
    }
}
