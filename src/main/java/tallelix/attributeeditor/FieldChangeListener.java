/*
 * Refreshes the editor after an attribute row has been saved. It repaints the edited tree node,
 * rebuilds the details area and the node's children for the current selection, and applies the
 * column titles of the owning structure again.
 */
package tallelix.attributeeditor;

import javax.swing.tree.DefaultMutableTreeNode;

import tallelix.columns.TableLayoutSetup;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;

class FieldChangeListener implements TabellenRefreshListener {

    final DefaultMutableTreeNode node;
    /**
     * Owner structure id of the edited attribute. StructurePanel.editNode takes it from column 0
     * of the row.
     */
    final int ownerId;
    final StructurePanel sp;

    FieldChangeListener(StructurePanel sp, DefaultMutableTreeNode node, int ownerId) {
        this.sp = sp;
        this.node = node;
        this.ownerId = ownerId;
    }

    @Override
    public void refreshTabelle(DataboxZeile zeile) {
        sp.treeModel.nodeChanged(node);
        sp.onSelectionChanged();

        TableLayoutSetup.applyColumnTitles(sp.controller, ownerId);
    }

}
