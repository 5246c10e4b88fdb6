/*
 * Saves a split pane's divider position as a setting through the owning StructurePanel's
 * controller whenever the pane reports a lastDividerLocation property change.
 */
package tallelix.attributeeditor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;

class DividerPositionListener implements PropertyChangeListener {

    final StructurePanel owner;

    DividerPositionListener(StructurePanel owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        // The cast comes before the name check, so an event from any non-JSplitPane source throws
        // ClassCastException.
        JSplitPane source = (JSplitPane) pce.getSource();
        if (pce.getPropertyName().equals("lastDividerLocation")) {
            int dividerLocation = source.getDividerLocation();
            owner.controller.setDBEinstellung("13_best.panel.s.1", dividerLocation);
        }
    }
}
