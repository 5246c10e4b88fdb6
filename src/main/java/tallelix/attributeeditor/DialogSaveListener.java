/*
 * Passes every action event it receives straight to the owning DateOffsetDialog's onSave and keeps
 * no state of its own.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogSaveListener implements ActionListener {

    final DateOffsetDialog owner;

    DialogSaveListener(DateOffsetDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onSave(ae);
    }
}
