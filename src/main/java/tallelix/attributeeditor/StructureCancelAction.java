/*
 * Listener that hides the structure reference dialog through hideDialog, with the same effect as
 * CancelAction.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StructureCancelAction implements ActionListener {
  final StructureReferenceDialog target;

  StructureCancelAction(StructureReferenceDialog target) { this.target = target; }

  public void actionPerformed(ActionEvent e) { target.hideDialog(e); }
}
