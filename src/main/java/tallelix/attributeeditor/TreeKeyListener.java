/*
 * Lets the Insert and Delete keys in the tree run the popup menu's add and delete actions, obeying
 * the same enabled state.
 */
package tallelix.attributeeditor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

// Listener for special keys like 'Del' or 'INS'
class TreeKeyListener implements KeyListener {
	final TreePopupMenu menu;

	TreeKeyListener(TreePopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Item states are refreshed from the current selection first, so Delete does nothing
		// unless a ListRow node is selected.
		menu.updateMenuState();
		if (e.getKeyCode() == KeyEvent.VK_INSERT) {
			// Does nothing for a table-2311 row whose column 3 is "0".
			if (TreePopupMenu.addItem.isEnabled()) menu.actions.add();
		} else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			if (TreePopupMenu.deleteItem.isEnabled()) menu.actions.delete();
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}
}
