/*
 * Refreshes the editor after a structure row has been saved. It repaints the node and rebuilds the
 * details for the current selection, then rebuilds the whole tree from the tables.
 */
package tallelix.attributeeditor;

import javax.swing.tree.DefaultMutableTreeNode;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;

class NodeChangeListener implements TabellenRefreshListener {
    final DefaultMutableTreeNode node;
    final StructurePanel sp;

    NodeChangeListener(StructurePanel sp, DefaultMutableTreeNode node) {
        this.sp = sp;
        this.node = node;
    }

    @Override
    public void refreshTabelle(DataboxZeile zeile) {
        sp.treeModel.nodeChanged(node);
        sp.onSelectionChanged();

        sp.reloadTree();
    }

 
}
