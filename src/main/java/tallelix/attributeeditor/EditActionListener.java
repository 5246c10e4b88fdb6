package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Listener for menu item "Edit field"
class EditActionListener implements ActionListener {
	final StructurePanel actions;
	final TreePopupMenu menu;

	EditActionListener(TreePopupMenu menu, StructurePanel actions) {
		this.menu = menu;
		this.actions = actions;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		actions.edit();
	}
}
