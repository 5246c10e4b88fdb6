/*
 * Forwards each action event unchanged to the owning JournalPanel's refreshTable method, so the
 * reload stays in the panel.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshButtonListener implements ActionListener {
    final JournalPanel owner;

    RefreshButtonListener(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.refreshTable(e);
    }
}
