package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideActionListener implements ActionListener {
  final StructureDialog target;

  HideActionListener(StructureDialog target) { this.target = target; }

  public void actionPerformed(ActionEvent e) { target.setVisible(false); }
}
