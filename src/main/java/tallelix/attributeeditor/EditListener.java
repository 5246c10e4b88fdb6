/*
 * Forwards each action event unchanged to the owning ListEditDialog's onEdit handler and keeps no
 * state of its own.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener {

    final ListEditDialog owner;

    EditListener(ListEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onEdit(ae);
    }
}
