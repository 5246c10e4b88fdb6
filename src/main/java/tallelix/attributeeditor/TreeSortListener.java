package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeSortListener implements ActionListener {

    final TreeActions owner;

    TreeSortListener(TreeActions owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onSort(ae);
    }
}
