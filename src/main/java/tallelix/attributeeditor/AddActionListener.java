/*
 * Forwards every action event from its menu item to StructurePanel.add, ignoring the event's
 * contents.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Listener for menu item "Add new field"
class AddActionListener implements ActionListener {
	final StructurePanel actions;

	AddActionListener(StructurePanel actions) {
		// The popup menu hands its own StructurePanel here.
		this.actions = actions;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		actions.add();
	}
}
