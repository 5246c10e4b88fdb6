/*
 * On a table refresh, tells the StructurePanel's tree model that the stored node changed, re-runs
 * the panel's selection handling and reloads the tree. It then has the main window reload its
 * tabs, which assumes the controller's GUI is a MainWindow.
 */
package tallelix.attributeeditor;

import javax.swing.tree.DefaultMutableTreeNode;

import tallelix.tabs.MainWindow;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;

class TreeRefreshListener implements TabellenRefreshListener {
    final DefaultMutableTreeNode node;
    final StructurePanel panel;

    TreeRefreshListener(StructurePanel panel, DefaultMutableTreeNode node) {
        this.panel = panel;
        this.node = node;
    }

    public void refreshTabelle(DataboxZeile row) {
        panel.treeModel.nodeChanged(node);
        panel.onSelectionChanged();
        panel.reloadTree();
        ((MainWindow) panel.controller.getGui()).reloadTabs();
    }
}
