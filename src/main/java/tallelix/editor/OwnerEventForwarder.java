package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerEventForwarder implements ActionListener {

  final EditPanel owner;

  OwnerEventForwarder(EditPanel panel) {
    owner = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.onLinkClicked(e);
  }
}
