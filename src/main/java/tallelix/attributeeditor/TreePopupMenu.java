package tallelix.attributeeditor;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import tmtemplate.Controller;

/**
 * Popup menu that can be opened in the tree component for structured data.
 */
public class TreePopupMenu extends JPopupMenu {
    private final Controller controller;
    private final JTree tree;

    // Package-private because TreeKeyListener checks whether these items are enabled
    static JMenuItem addItem;
    static JMenuItem deleteItem;
    private static JMenuItem editItem;
    private static JMenuItem sortItem;

    final StructurePanel actions; // package-private because TreeKeyListener calls its actions


    public TreePopupMenu(JTree tree, Controller controller, StructurePanel actions) {
        super();
        this.controller = controller;
        this.tree = tree;
        this.actions = actions;

        // Safe before the items exist, because the listener reads them only when a key is pressed.
        registerKeys();

        addItem = new JMenuItem(controller.s("hinzufuegen"));
        // A leading slash resolves the icon from the classpath root.
        addItem.setIcon(new ImageIcon(Controller.class.getResource("/add 24-24.png")));
        addItem.addActionListener(new AddActionListener(actions));

        deleteItem = new JMenuItem(controller.s("loeschen"));
        deleteItem.setIcon(new ImageIcon(Controller.class.getResource("/delete_24-24.png")));
        deleteItem.addActionListener(new DeleteActionListener(actions));

        editItem = new JMenuItem(controller.s("aendern"));
        editItem.setIcon(new ImageIcon(Controller.class.getResource("/Edit 24-24.png")));
        editItem.addActionListener(new EditActionListener(actions));

        sortItem = new JMenuItem(controller.s("sortierung_aendern"));
        sortItem.setIcon(new ImageIcon(Controller.class.getResource("/reinfolge24.png")));
        sortItem.addActionListener(new SortActionListener(actions));

        add(addItem);
        add(editItem);
        add(deleteItem);
        add(new Separator());
        add(sortItem);
    }

    /* ************************************************
     Enable or disable items of the menu based on
     the current selection in the tree component
    ************************************************ */
    public void updateMenuState() {
        // Reset to defaults first so nothing from a previous selection carries over.
        addItem.setEnabled(true);
        editItem.setEnabled(false);
        deleteItem.setEnabled(false);
        sortItem.setEnabled(true);

        // Field selected?
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            // Assumes every tree node is a DefaultMutableTreeNode; any other node type throws
            // ClassCastException.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            if (node.getUserObject() instanceof ListRow) {
                editItem.setEnabled(true);
                deleteItem.setEnabled(true);

                // "Add field" and "Change sorting" can be disabled, depending on whether they are allowed in the current context
                ListRow listRow = (ListRow) node.getUserObject();

                // Only this table number, together with entry 3 equal to "0", blocks adding and
                // sorting; edit and delete stay enabled.
                if (listRow.getTableNumber() == 2311) {
                    if (listRow.getRow().get(3).equals("0")) {
                        addItem.setEnabled(false);
                        sortItem.setEnabled(false);
                    }
                }
            }
        }
    }

    // Actions for special keys like 'Del' or 'INS'
    private void registerKeys() {
        tree.addKeyListener(new TreeKeyListener(this));
    }

}
