/*
 * Turns every TableModelEvent from the attribute table into AttributePanel.feldeGeaendert(11), the
 * code that triggers a save.
 */
package tallelix.editor;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class AttributeTableModelListener implements TableModelListener {

  final AttributePanel owner;

  AttributeTableModelListener(AttributePanel panel) {
    owner = panel;
  }

  @Override
  public void tableChanged(TableModelEvent e) {
    owner.feldeGeaendert(11);
  }
}
