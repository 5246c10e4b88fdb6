package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StructureOpenDictionaryAction implements ActionListener {
  final StructureDialog target;

  StructureOpenDictionaryAction(StructureDialog target) { this.target = target; }

  public void actionPerformed(ActionEvent e) { target.openDictionaryDialog(e); }
}
