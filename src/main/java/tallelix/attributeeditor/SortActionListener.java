/*
 * Forwards every action event from its menu item to StructurePanel.sort, ignoring the event's
 * contents.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Listener for menu item "Change field sorting"
class SortActionListener implements ActionListener {
	final StructurePanel actions;

	SortActionListener(StructurePanel actions) {
		this.actions = actions;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// No selection check is made here.
		actions.sort();
	}
}
