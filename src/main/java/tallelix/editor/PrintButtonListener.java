package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the print button click to the owner's printTable.
 */
class PrintButtonListener implements ActionListener {
    final JournalPanel owner;

    PrintButtonListener(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.printTable(e);
    }
}
