/*
 * Adds a freshly saved attribute row as the last child of the selected tree node, refreshes the
 * details and, if showpos is set, scrolls to the new node. The column layout is then updated for
 * the owner id passed in.
 */
package tallelix.attributeeditor;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import tallelix.columns.TableLayoutSetup;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;

class StructureInsertListener implements TabellenRefreshListener {
    final DefaultMutableTreeNode parentNode;
    final boolean showpos;
    final int ownerId;
    final StructurePanel sp;

    StructureInsertListener(StructurePanel sp, DefaultMutableTreeNode parentNode, boolean showpos, int ownerId) {
        this.sp = sp;
        this.parentNode = parentNode;
        this.showpos = showpos;
        this.ownerId = ownerId;
    }

    @Override
    public void refreshTabelle(DataboxZeile zeile) {
        DefaultMutableTreeNode c = new DefaultMutableTreeNode(new ListRow(sp.controller, 2311, zeile));
        sp.treeModel.insertNodeInto(c, parentNode, parentNode.getChildCount());
        sp.onSelectionChanged();

        if (showpos) {
            sp.tree.scrollPathToVisible(new TreePath(c.getPath()));
        }

        // ownerId is column 5 of the selected attribute, parsed by StructurePanel.addEntry. So the
        // columns of the structure that attribute refers to are updated.
        TableLayoutSetup.updateColumnsFromRow(sp.controller, ownerId, zeile);
    }

}
