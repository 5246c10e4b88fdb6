package tallelix.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Displays operator menu for the second filter.
 */
class SecondFilterMenuAdapter extends MouseAdapter {
    final JournalPanel owner;

    SecondFilterMenuAdapter(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // A new menu is built on every press. Its width is subtracted from x so it opens left of
        // the pointer.
        OperatorMenu operatorMenu = new OperatorMenu(owner.controller, owner.secondFilter, new SecondFilterOperatorListener(this));
        operatorMenu.show(e.getComponent(), e.getX() - operatorMenu.getWidth(), e.getY());
    }
}
