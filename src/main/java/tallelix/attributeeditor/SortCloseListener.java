package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortCloseListener implements ActionListener {

    final SortDialog owner;

    SortCloseListener(SortDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onClose(ae);
    }
}
