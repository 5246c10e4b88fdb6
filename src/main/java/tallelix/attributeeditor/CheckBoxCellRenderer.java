/*
 * Renders each list entry as the JCheckBox it already is, switching only its background between
 * the list's normal and selection colours.
 */
package tallelix.attributeeditor;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.UIManager;

public class CheckBoxCellRenderer implements javax.swing.ListCellRenderer {

  protected CheckBoxCellRenderer() {
    super();
  }

  /**
   * only selected or unselected, no focus allowed
   */
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
      boolean cellHasFocus) {
    // Every model element must be a JCheckBox, or this cast throws ClassCastException; the focus
    // flag is ignored.
    JCheckBox checkbox = (JCheckBox) value;
    
    if (!isSelected) {
      checkbox.setBackground(UIManager.getColor("List.background"));
    } else {
      checkbox.setBackground(list.getSelectionBackground());
    }
    return checkbox;
  }
}
