package tallelix.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListPopupAdapter extends MouseAdapter {
    final FilterPanel owner;

    ListPopupAdapter(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        OperatorMenu operatorMenu = new OperatorMenu(owner.controller, owner.firstCondition, new ListPopupListener(this));
        operatorMenu.show(e.getComponent(), e.getX() - operatorMenu.getWidth(), e.getY());
    }
}
