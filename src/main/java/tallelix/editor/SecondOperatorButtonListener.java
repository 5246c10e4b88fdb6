/*
 * Forwards each action event unchanged to the owning FilterPanel's onSecondOperatorButton method,
 * so the operator handling stays in the panel.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondOperatorButtonListener implements ActionListener {
    final FilterPanel owner;

    SecondOperatorButtonListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onSecondOperatorButton(event);
    }
}
