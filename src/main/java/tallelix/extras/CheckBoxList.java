package tallelix.extras;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

import tmtemplate.einstellungen.IListener;

/**
 * List with CheckBoxes next to items.
 * <ul>
 * <li>Use a List Model with CheckBoxItem objects.</li>
 * <li>Create the list, then attach the list model</li>
 * </ul>
 * 
 */
public class CheckBoxList extends JList {

	/**
	 * The listener is called after each mouse toggle of an enabled item.
	 */
	public CheckBoxList(IListener listener) {
		super();

		setCellRenderer(new CheckBoxCellRenderer());

		addMouseListener(new CheckBoxListMouseListener(this, listener));
		// Single selection only affects the row highlight; the checked state lives in the items.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	}


	/**
	 * Enables or disables each item rather than the list itself, so disabled items ignore clicks.
	 */
	@Override
	public void setEnabled(boolean value) {
		for (int i = 0, n = getModel().getSize(); i < n; i++) {
			// Null entries are blank rows without a checkbox
			if (getModel().getElementAt(i) == null) continue;
			((CheckBoxItem) getModel().getElementAt(i)).setEnabled(value);
		}
		repaint();
	}

	/**
	 * Gibt alle ausgewählten Items als CheckBoxItem zurück.<br /> So erhalten
	 * Sie die value der Einträge
	 */
	public List getSelectedItems() {
		// Collects checked items, not the selected row, and skips null entries.
		List ret = new ArrayList();
		for (int i = 0, n = getModel().getSize(); i < n; i++) {
			if (getModel().getElementAt(i) == null) continue;
			CheckBoxItem item = (CheckBoxItem) getModel().getElementAt(i);

			if (item.isSelected()) {
				ret.add(item);
			}

		}

		return ret;
	}

  }
