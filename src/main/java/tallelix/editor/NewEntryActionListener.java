package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Opens an empty editor tab for a new entry.
class NewEntryActionListener implements ActionListener {
    final JournalPanel owner;

    NewEntryActionListener(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.setCursorWait();
        owner.tabOpener.openTab(null);
        owner.setCursorDefault();
    }
}
