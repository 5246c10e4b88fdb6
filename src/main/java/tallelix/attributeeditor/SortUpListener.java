/*
 * Forwards each action event unchanged to the owning SortDialog's moveUp handler and keeps no
 * state of its own.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortUpListener implements ActionListener {

    final SortDialog owner;

    SortUpListener(SortDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.moveUp(ae);
    }
}
