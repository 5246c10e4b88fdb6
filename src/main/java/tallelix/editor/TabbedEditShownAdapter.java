/*
 * Forwards componentShown to TabbedEditPanel.onComponentShown, which builds the panel's content on
 * first display.
 */
package tallelix.editor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class TabbedEditShownAdapter extends ComponentAdapter {

  final TabbedEditPanel owner;

  TabbedEditShownAdapter(TabbedEditPanel panel) {
    owner = panel;
  }

  @Override
  public void componentShown(ComponentEvent e) {
    owner.onComponentShown(e);
  }
}
