package tallelix.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TablePopupAdapter extends MouseAdapter {
    final FilterPanel owner;

    TablePopupAdapter(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        OperatorMenu operatorMenu = new OperatorMenu(owner.controller, owner.secondCondition, new TablePopupListener(this));
        operatorMenu.show(e.getComponent(), e.getX() - operatorMenu.getWidth(), e.getY());
    }
}
