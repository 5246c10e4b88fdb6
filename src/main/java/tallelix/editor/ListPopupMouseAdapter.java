package tallelix.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Displays operator menu for the first filter.
 */
class ListPopupMouseAdapter extends MouseAdapter {
    final JournalPanel panel;

    ListPopupMouseAdapter(JournalPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        OperatorMenu operatorMenu = new OperatorMenu(panel.controller, panel.firstFilter, new PanelRefreshListener(this));
        operatorMenu.show(e.getComponent(), e.getX() - operatorMenu.getWidth(), e.getY());
    }
}
