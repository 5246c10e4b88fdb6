/*
 * Forwards each action event unchanged to the owning ListEditDialog's onAdd handler and keeps no
 * state of its own.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddListener implements ActionListener {

    final ListEditDialog owner;

    AddListener(ListEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onAdd(ae);
    }
}
