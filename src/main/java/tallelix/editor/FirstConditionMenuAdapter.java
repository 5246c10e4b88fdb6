/*
 * On each mouse press, builds a fresh OperatorMenu over the panel's first condition and shows it
 * beside the pointer.
 */
package tallelix.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FirstConditionMenuAdapter extends MouseAdapter {
    final FilterPanel owner;

    FirstConditionMenuAdapter(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        OperatorMenu operatorMenu = new OperatorMenu(owner.controller, owner.firstCondition, new FirstConditionOperatorListener(this));
        // The x position is shifted left by the menu's width, so the menu opens toward the left of
        // the click point.
        operatorMenu.show(e.getComponent(), e.getX() - operatorMenu.getWidth(), e.getY());
    }
}
