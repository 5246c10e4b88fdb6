package tallelix.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderPopupAdapter extends MouseAdapter {
    final FilterPanel owner;

    HeaderPopupAdapter(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        OperatorMenu operatorMenu = new OperatorMenu(owner.controller, owner.thirdCondition, new HeaderPopupListener(this));
        operatorMenu.show(e.getComponent(), e.getX() - operatorMenu.getWidth(), e.getY());
    }
}
