package tallelix.attributeeditor;

import javax.swing.tree.DefaultMutableTreeNode;

import tallelix.columns.TableLayoutSetup;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;

class ReorderListener implements TabellenRefreshListener {

    final DefaultMutableTreeNode node;
    final int owner;
    final StructurePanel sp;

    ReorderListener(StructurePanel sp, DefaultMutableTreeNode node, int owner) {
        this.sp = sp;
        this.node = node;
        this.owner = owner;
    }

    @Override
    public void refreshTabelle(DataboxZeile zeile) {
        sp.treeModel.nodeChanged(node);
        sp.onSelectionChanged();

        TableLayoutSetup.applyColumnTitles(sp.controller, owner);
    }

}
