/*
 * Relays the dialog's windowClosed event, which fires after dispose, to BildDialog.onWindowClosed
 * so the listener receives the final row count.
 */
package tallelix.scanbild;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter
{
    final BildDialog dialog;

    WindowCloseAdapter(BildDialog dialog) { this.dialog = dialog; }

    public void windowClosed(WindowEvent evt)
    {
        dialog.onWindowClosed(evt);
    }
}
