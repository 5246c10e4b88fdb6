/*
 * Hides the owning ListEditDialog on any action event by calling setVisible(false), without going
 * through its onClose handler.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EscapeKeyListener implements ActionListener {

    final ListEditDialog owner;

    EscapeKeyListener(ListEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.setVisible(false);
    }
}
