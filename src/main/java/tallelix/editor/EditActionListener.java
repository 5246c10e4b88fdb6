package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {
    final JournalPanel owner;

    EditActionListener(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onSearchSwitchButton(e);
    }
}
