/*
 * Passes every action event it receives straight to the owning StructurePanel's onEdit and keeps
 * no state of its own.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeEditListener implements ActionListener {

    final StructurePanel owner;

    TreeEditListener(StructurePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onEdit(ae);
    }
}
