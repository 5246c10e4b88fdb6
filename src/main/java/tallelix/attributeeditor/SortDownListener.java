package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortDownListener implements ActionListener {

    final SortDialog owner;

    SortDownListener(SortDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.moveDown(ae);
    }
}
