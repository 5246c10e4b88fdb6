/*
 * Forwards each Swing action event it receives, unchanged, to the onChooseStructure handler of the
 * AttributeEditPanel given at construction.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChooseStructureAction implements ActionListener {
    final AttributeEditPanel panel;

    ChooseStructureAction(AttributeEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onChooseStructure(event);
    }
}
