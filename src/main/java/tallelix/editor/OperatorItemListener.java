/*
 * Handles one operator menu item: it writes its operator code into column 5 of the menu's row,
 * then notifies the menu's listener with null.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OperatorItemListener implements ActionListener {

    final String operator;
    final OperatorMenu menu;
    OperatorItemListener (OperatorMenu _menu, String _operator ) {
        menu = _menu;
        operator = _operator;
    }

    public void actionPerformed(ActionEvent event) {
        menu.row.set(5, operator);
        menu.listener.updateListener(null);
    }
}
