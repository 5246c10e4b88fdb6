package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadTabsListener implements ActionListener {
    final FilterPanel owner;

    ReloadTabsListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.handleEvent(event);
    }
}
