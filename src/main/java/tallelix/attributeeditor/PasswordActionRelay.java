/*
 * Forwards each Swing action event it receives, unchanged, to onPassword of the StructurePanel
 * given at construction.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordActionRelay implements ActionListener {
    final StructurePanel panel;

    PasswordActionRelay(StructurePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onPassword(event);
    }
}
