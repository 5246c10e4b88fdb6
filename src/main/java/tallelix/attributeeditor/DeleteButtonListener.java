/*
 * Passes every action event it receives straight to the owning StructurePanel's onDelete and keeps
 * no state of its own.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteButtonListener implements ActionListener {

    final StructurePanel owner;

    DeleteButtonListener(StructurePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onDelete(ae);
    }
}
