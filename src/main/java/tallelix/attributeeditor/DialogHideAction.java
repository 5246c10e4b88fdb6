/*
 * Hides the owning DateOffsetDialog on any action event by calling setVisible(false), without
 * going through its onCancel or onSave handlers.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogHideAction implements ActionListener {

    final DateOffsetDialog owner;

    DialogHideAction(DateOffsetDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.setVisible(false);
    }
}
