/*
 * Forwards each button click to EditPanel.onPrintClicked together with its ActionEvent.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintClickListener implements ActionListener {

  final EditPanel owner;

  PrintClickListener(EditPanel panel) {
    owner = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.onPrintClicked(e);
  }
}
