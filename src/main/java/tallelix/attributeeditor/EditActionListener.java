/*
 * Forwards every action event from its menu item to StructurePanel.edit, ignoring the event's
 * contents.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Listener for menu item "Edit field"
class EditActionListener implements ActionListener {
	final StructurePanel actions;

	/**
	 * Runs once, when the popup menu is built.
	 */
	EditActionListener(StructurePanel actions) {
		this.actions = actions;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		actions.edit();
	}
}
