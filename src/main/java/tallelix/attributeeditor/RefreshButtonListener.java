/*
 * Passes every action event it receives straight to the owning StructurePanel's onRefresh and
 * keeps no state of its own.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshButtonListener implements ActionListener {

    final StructurePanel owner;

    RefreshButtonListener(StructurePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onRefresh(ae);
    }
}
