/*
 * Passes every action event it receives straight to the owning ListEditDialog's onClose and keeps
 * no state of its own.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {

    final ListEditDialog owner;

    CloseListener(ListEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onClose(ae);
    }
}
