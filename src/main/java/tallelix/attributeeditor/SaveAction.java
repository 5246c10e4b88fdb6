/*
 * Button listener that calls saveAndClose, which passes the checked attribute ids to the callback
 * and hides the dialog.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAction implements ActionListener {
  final StructureReferenceDialog target;

  SaveAction(StructureReferenceDialog target) { this.target = target; }

  public void actionPerformed(ActionEvent e) { target.saveAndClose(e); }
}
