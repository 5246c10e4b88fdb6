/*
 * Forwards each action event unchanged to the owning FilterPanel's onDeleteButton method, so the
 * delete logic stays in the panel.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteButtonListener implements ActionListener {
    final FilterPanel owner;

    DeleteButtonListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onDeleteButton(event);
    }
}
