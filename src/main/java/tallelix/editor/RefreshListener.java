/*
 * Forwards each action event unchanged to the owning FilterPanel's refresh method, so the reload
 * stays in the panel.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
    final FilterPanel owner;

    RefreshListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.refresh(event);
    }
}
