/*
 * Opens the owning StructurePanel's treeActions popup at the pointer when a single right-button
 * press lands on a tree row.
 */
package tallelix.attributeeditor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class TreeMousePressAdapter extends MouseAdapter {

    final StructurePanel owner;

    TreeMousePressAdapter(StructurePanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent me) {
        int selRow = owner.tree.getRowForLocation(me.getX(), me.getY());
        owner.tree.getPathForLocation(me.getX(), me.getY());
        // getRowForLocation returns -1 when the press is not on a row, so presses on empty tree
        // space are ignored.
        if (selRow != -1) {
            if (me.getClickCount() == 1) {
                if (SwingUtilities.isRightMouseButton(me)) {
                    int rowForLocation = owner.tree.getClosestRowForLocation(me.getX(), me.getY());
                    // The row is selected before updateMenuState and show, so the popup opens with
                    // the clicked row already selected.
                    owner.tree.setSelectionRow(rowForLocation);
                    owner.treeActions.updateMenuState();
                    owner.treeActions.show(me.getComponent(), me.getX(), me.getY());
                }
            } else if (me.getClickCount() == 2) {
            }
        }
    }
}
