package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCancelListener implements ActionListener {
    final PdfOptionsDialog owner;

    DialogCancelListener(PdfOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onPrintClicked(e);
    }
}
