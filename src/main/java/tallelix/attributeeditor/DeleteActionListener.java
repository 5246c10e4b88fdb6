/*
 * Forwards every action event from its menu item to StructurePanel.delete, ignoring the event's
 * contents.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Listener for menu item "Delete field"
class DeleteActionListener implements ActionListener {
	/**
	 * This is the same panel the other menu listeners get.
	 */
	final StructurePanel actions;

	DeleteActionListener(StructurePanel actions) {
		this.actions = actions;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		actions.delete();
	}
}
