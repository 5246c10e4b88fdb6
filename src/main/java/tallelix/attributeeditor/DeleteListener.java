/*
 * Passes every action event it receives straight to the owning ListEditDialog's onDelete and keeps
 * no state of its own.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteListener implements ActionListener {

    final ListEditDialog owner;

    DeleteListener(ListEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onDelete(ae);
    }
}
