/*
 * Forwards each action event unchanged to the owning JournalPanel's exportTable method, so the
 * export logic stays in the panel.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportButtonListener implements ActionListener {
    final JournalPanel owner;

    ExportButtonListener(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.exportTable(e);
    }
}
