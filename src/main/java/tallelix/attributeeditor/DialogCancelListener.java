/*
 * Passes every action event it receives straight to the owning DateOffsetDialog's onCancel and
 * keeps no state of its own.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCancelListener implements ActionListener {

    final DateOffsetDialog owner;

    DialogCancelListener(DateOffsetDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onCancel(ae);
    }
}
