package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseAllActionListener implements ActionListener {
    final FilterPanel owner;

    CloseAllActionListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.resetFilters(event);
    }
}
