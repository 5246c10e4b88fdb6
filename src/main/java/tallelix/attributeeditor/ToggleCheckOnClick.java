/*
 * Mouse listener that, on press, flips the checked state of the enabled checkbox under the pointer
 * and repaints the list so the renderer shows the change.
 */
package tallelix.attributeeditor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

class ToggleCheckOnClick extends MouseAdapter {
  final CheckBoxList list;

  ToggleCheckOnClick(CheckBoxList list) {
    super();
    this.list = list;

  }

  public void mousePressed(MouseEvent event) {
    // locationToIndex returns the closest cell, so a press below the last row toggles the last
    // item; only an empty list gives -1.
    int index = list.locationToIndex(event.getPoint());

    if (index != -1) {
      JCheckBox checkBox = (JCheckBox) list.getModel().getElementAt(index);

      if (!checkBox.isEnabled()) {
        return;
      }
      checkBox.setSelected(!checkBox.isSelected()); // Toggle selected state
      list.repaint(); // Repaint cell
    }
  }
}
