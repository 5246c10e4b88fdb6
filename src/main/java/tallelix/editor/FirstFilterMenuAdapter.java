package tallelix.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Displays operator menu for the first filter.
 */
class FirstFilterMenuAdapter extends MouseAdapter {
    final JournalPanel panel;

    FirstFilterMenuAdapter(JournalPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        OperatorMenu operatorMenu = new OperatorMenu(panel.controller, panel.firstFilter, new FirstFilterOperatorListener(this));
        operatorMenu.show(e.getComponent(), e.getX() - operatorMenu.getWidth(), e.getY());
    }
}
