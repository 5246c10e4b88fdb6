/*
 * Forwards each action event unchanged to the owning FilterPanel's addFilter method, so the
 * filter-adding logic stays in the panel.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddFilterListener implements ActionListener {
    final FilterPanel owner;

    AddFilterListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.addFilter(event);
    }
}
