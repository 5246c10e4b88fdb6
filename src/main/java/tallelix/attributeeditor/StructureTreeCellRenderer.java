package tallelix.attributeeditor;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows each node of the structure tree with the text of its ListRow.
 */
class StructureTreeCellRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        if (value instanceof DefaultMutableTreeNode) {
            Object item = ((DefaultMutableTreeNode) value).getUserObject();
            if (item instanceof ListRow) {
                setText(item.toString());
            }
        }

        return this;
    }
}
