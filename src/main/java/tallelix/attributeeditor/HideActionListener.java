/*
 * Listener that hides a SortDialog by making it invisible; it neither disposes the dialog nor
 * saves anything.
 */
package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideActionListener implements ActionListener {
  final SortDialog target;

  HideActionListener(SortDialog target) { this.target = target; }

  public void actionPerformed(ActionEvent e) { target.setVisible(false); }
}
