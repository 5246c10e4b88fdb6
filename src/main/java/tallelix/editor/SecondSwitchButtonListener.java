package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click to the owner's onSecondSwitchButton handler.
 */
class SecondSwitchButtonListener implements ActionListener {
    final JournalPanel owner;

    SecondSwitchButtonListener(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onSecondSwitchButton(e);
    }
}
