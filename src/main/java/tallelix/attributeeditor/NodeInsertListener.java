/*
 * Adds a freshly saved attribute row to the tree as the last child of the node that was selected
 * when the add dialog opened, then refreshes the details. If showpos is set, it scrolls the tree
 * to the new node. The column layout is then updated from the new row for the structure held by
 * the selected item.
 */
package tallelix.attributeeditor;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import tallelix.columns.TableLayoutSetup;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;

class NodeInsertListener implements TabellenRefreshListener {

    final DefaultMutableTreeNode parentNode;
    final boolean showpos;
    final ListRow item;
    final StructurePanel sp;

    NodeInsertListener(StructurePanel sp, DefaultMutableTreeNode parentNode, boolean showpos, ListRow item) {
        this.sp = sp;
        this.parentNode = parentNode;
        this.showpos = showpos;
        this.item = item;
    }

    @Override
    public void refreshTabelle(DataboxZeile zeile) {
        // The new node is always wrapped as a table 2311 item, because this listener only follows
        // the attribute dialog.
        DefaultMutableTreeNode c = new DefaultMutableTreeNode(new ListRow(sp.controller, 2311, zeile));
        sp.treeModel.insertNodeInto(c, parentNode, parentNode.getChildCount());
        sp.onSelectionChanged();

        if (showpos) {
            sp.tree.scrollPathToVisible(new TreePath(c.getPath()));
        }

        TableLayoutSetup.updateColumnsFromRow(sp.controller, item.getRow().getId(), zeile);
    }

}
