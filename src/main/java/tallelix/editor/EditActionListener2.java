package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener2 implements ActionListener {
    final JournalPanel owner;

    EditActionListener2(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.savePdf(e);
    }
}
