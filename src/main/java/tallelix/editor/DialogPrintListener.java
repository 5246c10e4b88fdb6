/*
 * Forwards each action event unchanged to the owning PdfOptionsDialog's onPrintClicked method, so
 * the print handling stays in the dialog.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogPrintListener implements ActionListener {
    final PdfOptionsDialog owner;

    DialogPrintListener(PdfOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onPrintClicked(e);
    }
}
