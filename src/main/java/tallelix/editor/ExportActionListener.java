package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {
    final FilterPanel owner;

    ExportActionListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onDeleteEntry(event);
    }
}
