/*
 * Forwards each action event unchanged to the owning FilterPanel's savePdf method, so the PDF
 * handling stays in the panel.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SavePdfListener implements ActionListener {
    final FilterPanel owner;

    SavePdfListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.savePdf(event);
    }
}
