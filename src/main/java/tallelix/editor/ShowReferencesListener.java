/*
 * ActionListener that passes each event unchanged to EditPanel.showReferences.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowReferencesListener implements ActionListener {

  final EditPanel owner;

  ShowReferencesListener(EditPanel panel) {
    owner = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.showReferences(e);
  }
}
