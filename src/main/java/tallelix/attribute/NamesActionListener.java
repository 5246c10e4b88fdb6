/*
 * Forwards each button click, event included, to AttributeNamesPanel.handleNext; the panel
 * reference is its only state.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NamesActionListener implements ActionListener {
    final AttributeNamesPanel panel;

    NamesActionListener(AttributeNamesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.handleNext(evt);
    }
}
