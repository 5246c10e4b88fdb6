/*
 * Forwards each action event unchanged to the owning JournalPanel's savePdf method, so the PDF
 * handling stays there.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PdfButtonListener implements ActionListener {
    final JournalPanel owner;

    PdfButtonListener(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.savePdf(e);
    }
}
