/*
 * Forwards each action event unchanged to the owning JournalPanel's onSearchSwitchButton method,
 * so the switch handling stays in the panel.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchSwitchButtonListener implements ActionListener {
    final JournalPanel owner;

    SearchSwitchButtonListener(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onSearchSwitchButton(e);
    }
}
