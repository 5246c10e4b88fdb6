/*
 * Turns every TableModelEvent from the feature table into FeaturePanel.feldeGeaendert(11), the
 * code that triggers a save.
 */
package tallelix.editor;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class FeatureTableModelListener implements TableModelListener {

  final FeaturePanel owner;

  FeatureTableModelListener(FeaturePanel panel) {
    owner = panel;
  }

  @Override
  public void tableChanged(TableModelEvent e) {
    owner.feldeGeaendert(11);
  }
}
