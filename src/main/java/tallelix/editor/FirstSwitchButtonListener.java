package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstSwitchButtonListener implements ActionListener {
    final JournalPanel owner;

    FirstSwitchButtonListener(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onFirstSwitchButton(e);
    }
}
