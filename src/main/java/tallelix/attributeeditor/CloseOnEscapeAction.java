/*
 * Listener bound to the Escape key that hides the structure reference dialog without saving the
 * current selection.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseOnEscapeAction implements ActionListener {
  final StructureReferenceDialog target;

  CloseOnEscapeAction(StructureReferenceDialog target) { this.target = target; }

  public void actionPerformed(ActionEvent e) { target.setVisible(false); }
}
