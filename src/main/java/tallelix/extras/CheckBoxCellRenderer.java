/*
 * Paints list rows by returning the entry itself, which must be a JCheckBox, recoloured for
 * selection; a null entry becomes an empty panel and shows as a blank row.
 */
package tallelix.extras;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

public class CheckBoxCellRenderer implements ListCellRenderer {

	protected CheckBoxCellRenderer() {
	}

	public Component getListCellRendererComponent(JList list,
			Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus) {
			if (value == null) return new JPanel();
			// The model element is the component that gets drawn, so the background set here stays
			// on that checkbox between paints.
			JCheckBox checkbox = (JCheckBox) value;
			if (!isSelected)
					checkbox.setBackground(UIManager.getColor("List.background"));
			else
					checkbox.setBackground(list.getSelectionBackground());

		return checkbox;
	}
  }
