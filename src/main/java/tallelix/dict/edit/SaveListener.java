/*
 * Forwards a press of the Save button to ErrorDialog.onSave, which validates and stores the input.
 */
package tallelix.dict.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener
{
    final ErrorDialog dialog;

    SaveListener(ErrorDialog dialog) { this.dialog = dialog; }

    public void actionPerformed(ActionEvent evt)
    {
        dialog.onSave(evt);
    }
}
