package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeRefreshListener implements ActionListener {

    final TreeActions owner;

    TreeRefreshListener(TreeActions owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onRefresh(ae);
    }
}
