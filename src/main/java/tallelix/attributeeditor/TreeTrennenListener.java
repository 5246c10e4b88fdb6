package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeTrennenListener implements ActionListener {

    final TreeActions owner;

    TreeTrennenListener(TreeActions owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onTrennen(ae);
    }
}
