package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddFilterButtonListener implements ActionListener {
    final JournalPanel owner;

    AddFilterButtonListener(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.addFilterRow(e);
    }
}
