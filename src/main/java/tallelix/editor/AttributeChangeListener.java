/*
 * Callback given to DictTableModel that reports each update to AttributePanel as field code 11,
 * its save trigger.
 */
package tallelix.editor;

import tmtemplate.einstellungen.IListener;

class AttributeChangeListener implements IListener {

  final AttributePanel owner;

  AttributeChangeListener(AttributePanel panel) {
    owner = panel;
  }

  @Override
  public void updateListener(Object source) {
    owner.feldeGeaendert(11);
  }
}
