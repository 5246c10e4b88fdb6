package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowListActionListener implements ActionListener {
    final FilterPanel owner;

    ShowListActionListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.savePdf(event);
    }
}
