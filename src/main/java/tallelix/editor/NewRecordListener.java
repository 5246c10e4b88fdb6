package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Opens an empty editor tab for a new entry.
class NewRecordListener implements ActionListener {
    final FilterPanel owner;

    NewRecordListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.setCursorWait();
        owner.tabOpener.openTab(null);
        owner.setCursorDefault();
    }
}
