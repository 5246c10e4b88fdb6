/*
 * On each mouse press, builds a fresh OperatorMenu over the panel's third condition and shows it
 * beside the pointer.
 */
package tallelix.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ThirdConditionMenuAdapter extends MouseAdapter {
    final FilterPanel owner;

    ThirdConditionMenuAdapter(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        OperatorMenu operatorMenu = new OperatorMenu(owner.controller, owner.thirdCondition, new ThirdConditionOperatorListener(this));
        // The x position is shifted left by the menu width, so the menu opens to the left of the
        // click.
        operatorMenu.show(e.getComponent(), e.getX() - operatorMenu.getWidth(), e.getY());
    }
}
