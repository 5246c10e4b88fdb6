/*
 * Forwards each action event unchanged to the owning PdfOptionsDialog's onSaveClicked method, so
 * the save handling stays in the dialog.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogSaveListener implements ActionListener {
    final PdfOptionsDialog owner;

    DialogSaveListener(PdfOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onSaveClicked(e);
    }
}
