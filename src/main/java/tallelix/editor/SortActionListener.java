package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortActionListener implements ActionListener {
    final FilterPanel owner;

    SortActionListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.refresh(event);
    }
}
