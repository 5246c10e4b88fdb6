/*
 * Forwards every tree selection change to the panel, which rebuilds the selected node's children,
 * the details area and the button states.
 */
package tallelix.attributeeditor;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler implements TreeSelectionListener {

    final StructurePanel sp;

    TreeSelectionHandler(StructurePanel sp) {
        this.sp = sp;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        sp.onSelectionChanged();
    }

}
