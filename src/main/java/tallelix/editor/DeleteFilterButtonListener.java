package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteFilterButtonListener implements ActionListener {
    final JournalPanel owner;

    DeleteFilterButtonListener(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.resetFilters(e);
    }
}
