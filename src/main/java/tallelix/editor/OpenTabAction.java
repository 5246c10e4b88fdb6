package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenTabAction implements ActionListener {
    final JournalPanel owner;

    OpenTabAction(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.refreshTable(e);
    }
}
