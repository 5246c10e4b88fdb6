/*
 * Shows the table popup on any mouse press on the button it is attached to, with the popup's right
 * edge at the pointer.
 */
package tallelix.dict.edit;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class PopupMenuMouseAdapter extends MouseAdapter
{
    final JPopupMenu menu;

    PopupMenuMouseAdapter(JPopupMenu menu) { this.menu = menu; }

    public void mousePressed(MouseEvent evt)
    {
        // Before the popup has been shown for the first time its width is 0, so the first time its
        // left edge appears at the pointer instead.
        menu.show(evt.getComponent(), evt.getX() - menu.getWidth(), evt.getY());
    }
}
