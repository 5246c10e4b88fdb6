/*
 * Forwards each action event unchanged to the owning FilterPanel's onFirstOperatorButton method,
 * so the operator handling stays in the panel.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstOperatorButtonListener implements ActionListener {
    final FilterPanel owner;

    FirstOperatorButtonListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onFirstOperatorButton(event);
    }
}
