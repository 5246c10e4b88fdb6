/*
 * Button listener that opens the structure picker through openDictionaryDialog on the owning
 * dialog.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDictionaryAction implements ActionListener {
  final StructureReferenceDialog target;

  OpenDictionaryAction(StructureReferenceDialog target) { this.target = target; }

  public void actionPerformed(ActionEvent e) { target.openDictionaryDialog(e); }
}
