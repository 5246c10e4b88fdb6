/*
 * Forwards each action event unchanged to the owning FilterPanel's removeFilter method, so the
 * filter-removal logic stays in the panel.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveFilterListener implements ActionListener {
    final FilterPanel owner;

    RemoveFilterListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.removeFilter(event);
    }
}
