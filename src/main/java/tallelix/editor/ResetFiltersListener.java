/*
 * Forwards each action event unchanged to the owning FilterPanel's resetFilters method, so the
 * reset logic stays in the panel.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetFiltersListener implements ActionListener {
    final FilterPanel owner;

    ResetFiltersListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.resetFilters(event);
    }
}
