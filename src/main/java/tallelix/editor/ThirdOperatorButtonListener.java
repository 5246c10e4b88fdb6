/*
 * Forwards each action event unchanged to the owning FilterPanel's onThirdOperatorButton method,
 * so the operator handling stays in the panel.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThirdOperatorButtonListener implements ActionListener {
    final FilterPanel owner;

    ThirdOperatorButtonListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onThirdOperatorButton(event);
    }
}
