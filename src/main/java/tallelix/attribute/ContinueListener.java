package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContinueListener implements ActionListener {

    final ExtraAttributesPanel owner;

    ContinueListener(ExtraAttributesPanel owner) {
        this.owner = owner;
    }

    /**
     * Wird ausgeführt, wenn der Benutzer auf den Weiter Button drückt.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Delegates to the panel, which checks the input before notifying its listener.
        owner.onContinue(evt);
    }
}
