/*
 * On each mouse press, builds a fresh OperatorMenu over the panel's second condition and shows it
 * beside the pointer.
 */
package tallelix.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SecondConditionMenuAdapter extends MouseAdapter {
    final FilterPanel owner;

    SecondConditionMenuAdapter(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        OperatorMenu operatorMenu = new OperatorMenu(owner.controller, owner.secondCondition, new SecondConditionOperatorListener(this));
        // Subtracting the menu width places the menu to the left of the click point.
        operatorMenu.show(e.getComponent(), e.getX() - operatorMenu.getWidth(), e.getY());
    }
}
