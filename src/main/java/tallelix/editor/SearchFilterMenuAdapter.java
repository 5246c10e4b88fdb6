/*
 * Builds a new OperatorMenu over the JournalPanel's searchFilter on every press, wired to a
 * SearchFilterOperatorListener that receives the operator choice.
 */
package tallelix.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Displays operator menu for the search filter.
 */
class SearchFilterMenuAdapter extends MouseAdapter {
    final JournalPanel owner;

    SearchFilterMenuAdapter(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        OperatorMenu operatorMenu = new OperatorMenu(owner.controller, owner.searchFilter, new SearchFilterOperatorListener(this));
        // The menu's x position is moved left by its own width, so it opens toward the left of the
        // pointer.
        operatorMenu.show(e.getComponent(), e.getX() - operatorMenu.getWidth(), e.getY());
    }
}
