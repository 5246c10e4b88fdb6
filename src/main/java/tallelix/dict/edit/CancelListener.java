/*
 * Forwards a press of the Cancel button to ErrorDialog.onCancel. That method only hides the dialog
 * and leaves its result holder untouched.
 */
package tallelix.dict.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener
{
    final ErrorDialog dialog;

    CancelListener(ErrorDialog dialog) { this.dialog = dialog; }

    public void actionPerformed(ActionEvent evt)
    {
        dialog.onCancel(evt);
    }
}
