/*
 * Forwards each button click, event included, to ChoiceValuesPanel.handleNext; the panel reference
 * is its only state.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChoiceValuesActionListener implements ActionListener {
    final ChoiceValuesPanel panel;

    ChoiceValuesActionListener(ChoiceValuesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.handleNext(evt);
    }
}
