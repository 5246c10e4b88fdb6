package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Listener for menu item "Add new field"
class AddActionListener implements ActionListener {
	final StructurePanel actions;
	final TreePopupMenu menu;

	AddActionListener(TreePopupMenu menu, StructurePanel actions) {
		this.menu = menu;
		this.actions = actions;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		actions.add();
	}
}
