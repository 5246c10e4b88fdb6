/*
 * Listener that opens the structure picker through openDictionaryDialog, doing the same as
 * OpenDictionaryAction for its dialog.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StructureOpenDictionaryAction implements ActionListener {
  final StructureReferenceDialog target;

  StructureOpenDictionaryAction(StructureReferenceDialog target) { this.target = target; }

  public void actionPerformed(ActionEvent e) { target.openDictionaryDialog(e); }
}
