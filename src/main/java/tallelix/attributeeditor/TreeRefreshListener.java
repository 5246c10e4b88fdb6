package tallelix.attributeeditor;

import javax.swing.tree.DefaultMutableTreeNode;

import tallelix.tabs.MainWindow;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;

class TreeRefreshListener implements TabellenRefreshListener {
    final DefaultMutableTreeNode firstNode;
    final StructurePanel panel;

    TreeRefreshListener(StructurePanel panel, DefaultMutableTreeNode firstNode) {
        this.panel = panel;
        this.firstNode = firstNode;
    }

    public void refreshTabelle(DataboxZeile row) {
        panel.treeModel.nodeChanged(firstNode);
        panel.onSelectionChanged();
        panel.reloadTree();
        ((MainWindow) panel.controller.getGui()).reloadTabs();
    }
}
