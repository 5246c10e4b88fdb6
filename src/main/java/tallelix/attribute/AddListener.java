package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Wird ausgeführt, wenn der Benutzer auf den Hinzufügen-Button klickt */
class AddListener implements ActionListener {
    final ExtraAttributesPanel owner;

    AddListener(ExtraAttributesPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Forwards the click to the panel, which opens the dialog for a new attribute group.
        owner.onAdd(evt);
    }
}
