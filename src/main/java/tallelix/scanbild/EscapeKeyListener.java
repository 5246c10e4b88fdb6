package tallelix.scanbild;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple listener for capturing the escape key, notifying the
 * listener and closing the dialog.
 */
class EscapeKeyListener  implements ActionListener
{
    final BildDialog dialog;

    EscapeKeyListener(BildDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Hiding does not fire windowClosed, so the listener must be notified here before the dialog
     * disappears.
     */
    public void actionPerformed(ActionEvent evt)
    {
        dialog.notifyListener();            // Tell the major party we are done
        dialog.setVisible(false);           // Vanish without ceremony
    }
}
