package tallelix.dict.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple listener for capturing the escape key to close the
 * dialog.
 */
class EscapeKeyListener  implements ActionListener
{
    final ErrorDialog dialog;

    EscapeKeyListener(ErrorDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Like Cancel, this hides the dialog and leaves the result holder untouched.
     */
    public void actionPerformed(ActionEvent evt)
    {
        dialog.setVisible(false);           // Vanish without ceremony
    }
}
