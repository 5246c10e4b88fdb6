package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click to the owner's removeFilterRow.
 */
class RemoveFilterButtonListener implements ActionListener {
    final JournalPanel owner;

    RemoveFilterButtonListener(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.removeFilterRow(e);
    }
}
