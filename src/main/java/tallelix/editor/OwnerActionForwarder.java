package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionForwarder implements ActionListener {

  final EditPanel owner;

  OwnerActionForwarder(EditPanel panel) {
    owner = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.showReferences(e);
  }
}
