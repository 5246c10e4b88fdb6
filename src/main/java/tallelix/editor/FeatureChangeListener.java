/*
 * Callback given to FeaturePanel's DictTableModel; each update becomes feldeGeaendert(11), which
 * saves the panel.
 */
package tallelix.editor;

import tmtemplate.einstellungen.IListener;

class FeatureChangeListener implements IListener {

  final FeaturePanel owner;

  FeatureChangeListener(FeaturePanel panel) {
    owner = panel;
  }

  @Override
  public void updateListener(Object source) {
    owner.feldeGeaendert(11);
  }
}
