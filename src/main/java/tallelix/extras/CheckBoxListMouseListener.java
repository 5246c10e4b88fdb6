/*
 * Toggles the checkbox under a mouse press in a CheckBoxList and then calls the listener with a
 * null source; presses outside any row, on null blank rows or on disabled checkboxes do nothing.
 */
package tallelix.extras;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

import tmtemplate.einstellungen.IListener;

class CheckBoxListMouseListener extends MouseAdapter {

	final IListener listener;
	final CheckBoxList list;
	CheckBoxListMouseListener(CheckBoxList list, IListener listener) {
		super();

		this.list = list;
		this.listener = listener;
	}


	public void mousePressed(MouseEvent e) {
		int index = list.locationToIndex(e.getPoint());
		if (index != -1) {
			if (list.getModel().getElementAt(index) == null) return;
			JCheckBox checkbox = (JCheckBox) list.getModel().getElementAt(
					index);
			if (checkbox.isEnabled()) {
				checkbox.setSelected(!checkbox.isSelected());
				// The renderer draws the stored checkbox itself, so a repaint is enough to show
				// the new state.
				list.repaint();

				// Der eigentliche Listener
				listener.updateListener(null);
			}
		}
	}
}
