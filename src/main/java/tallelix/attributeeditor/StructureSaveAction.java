/*
 * Listener that saves the checked attribute ids and hides the dialog through saveAndClose, like
 * SaveAction.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StructureSaveAction implements ActionListener {
  final StructureReferenceDialog target;

  StructureSaveAction(StructureReferenceDialog target) { this.target = target; }

  public void actionPerformed(ActionEvent e) { target.saveAndClose(e); }
}
