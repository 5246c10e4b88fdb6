/*
 * Button listener that hides the structure reference dialog through hideDialog, without passing
 * the selection to the callback.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAction implements ActionListener {
  final StructureReferenceDialog target;

  CancelAction(StructureReferenceDialog target) { this.target = target; }

  public void actionPerformed(ActionEvent e) { target.hideDialog(e); }
}
