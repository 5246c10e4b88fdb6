/*
 * Forwards clicks on the delete button, which initComponents wires to this class, to the owning
 * panel's onDelete.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteListener implements ActionListener {
    final ExtraAttributesPanel owner;

    DeleteListener(ExtraAttributesPanel owner) {
        this.owner = owner;
    }

    @Override
    /** Ausgeführt, wenn der Löschen-Button geklickt wurde. */
    public void actionPerformed(ActionEvent evt) {
        owner.onDelete(evt);
    }
}
