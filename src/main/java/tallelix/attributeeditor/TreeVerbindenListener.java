package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeVerbindenListener implements ActionListener {

    final TreeActions owner;

    TreeVerbindenListener(TreeActions owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onVerbinden(ae);
    }
}
