/*
 * Forwards each Swing action event it receives, unchanged, to the onSettingsClicked handler of the
 * AttributeEditPanel given at construction.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsAction implements ActionListener {
    final AttributeEditPanel panel;

    SettingsAction(AttributeEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onSettingsClicked(event);
    }
}
