/*
 * Hides the owning PdfOptionsDialog when the action fires. The dialog is only made invisible and
 * is not disposed.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {
    final PdfOptionsDialog owner;

    DialogCloseListener(PdfOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.setVisible(false);
    }
}
