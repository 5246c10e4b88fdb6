/*
 * Passes every action event it receives straight to the owning StructurePanel's onSort and keeps
 * no state of its own.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeSortListener implements ActionListener {

    final StructurePanel owner;

    TreeSortListener(StructurePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onSort(ae);
    }
}
