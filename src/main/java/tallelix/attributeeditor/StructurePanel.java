/*
 * Shows structures (table 2310) and their attributes (table 2311) as a tree beside a details area.
 * A toolbar adds, edits, deletes and sorts entries, and sets or removes a password that guards
 * add, edit and delete. Top-level nodes come from the structure table, filtered by the root/all
 * combo box. A node's children are reloaded from the attribute table each time it is selected.
 * Edits run in DialogEinstellung_Edit dialogs whose listener classes, after a save, insert or
 * repaint nodes and call back into onSelectionChanged or reloadTree. reloadTree builds a new JTree
 * and model each time, so tree and treeModel must always be read fresh from this panel.
 */
package tallelix.attributeeditor;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import tallelix.columns.TableLayoutSetup;
import tallelix.tabs.MainWindow;
import tmtemplate.Controller;
import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.DialogEinstellung_Edit;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmUtils;

/**
 * This is the main user interface of the structure editor
 */
public class StructurePanel extends JPanel implements TmListenersInterface {

    /**
     * Localised label text filled in by updateTexts. The field is static, so every instance sees
     * the value set last.
     */
    public static String STRUKTUREN = "";

    /**
     * Data, settings, texts and dialogs are all reached through this. It stays null until the
     * constructor assigns it, which happens after initComponents.
     */
    Controller controller;
    /**
     * Replaced on every reloadTree. The listener classes reach the current tree and model through
     * these package-visible fields.
     */
    JTree tree;
    private DefaultMutableTreeNode rootNode;
    DefaultTreeModel treeModel;
    TreePopupMenu treeActions;

    /**
     * Set only by markPasswordOk while a password dialog is open, and read by checkPassword after
     * that dialog's setVisible returns.
     */
    private boolean passwordOk = false;

    /**
     * Stays false until the last step of the constructor and is reported through
     * isFormInitialisiert.
     */
    private boolean formInitialisiert = false;

    /**
     * Creates new form StructurePanel
     *
     * @param oController tm 13 best controller
     */
    public StructurePanel(Controller oController) {
        // The components must exist before updateTexts fills them and reloadTree reads the filter,
        // so this call comes first.
        initComponents();

        controller = oController;
        // Fills the filter combo box before reloadTree reads its selected index.
        updateTexts();
        reloadTree();
        // Attached once here rather than in reloadTree, because the split pane itself is never
        // replaced.
        splitPane.addPropertyChangeListener(new DividerPositionListener(this));

        // Registers rootFilter with id 1, the only id feldeGeaendert reacts to, so changing the
        // filter reloads the tree.
        initListeners();

        // In a test version the password can be neither set nor removed.
        if (TmTemplate.istTestVersion(controller)) {
            passwordButton.setEnabled(false);
        }

        formInitialisiert = true;
    }

    /**
     * Updates the text of the gui elements
     */
    private void updateTexts() {
        // Tooltips, filter items and the border title all come from the controller's text lookup
        // and replace the fixed German defaults from initComponents.
        STRUKTUREN = controller.s("strukturen");

        addButton.setToolTipText(controller.s("hinzufuegen"));
        editButton.setToolTipText(controller.s("aendern"));
        deleteButton.setToolTipText(controller.s("loeschen"));
        refreshButton.setToolTipText(controller.s("aktualisieren"));
        sortButton.setToolTipText(controller.s("sortierung_aendern"));
        passwordButton.setToolTipText(controller.s("password_setzen"));

        // The items are rebuilt in this order so the indices match addChildNodes: index 0 shows
        // root objects only, index 1 shows all objects.
        rootFilter.removeAllItems();
        rootFilter.addItem(controller.s("wurzelobjekte"));
        rootFilter.addItem(controller.s("alle_objekte"));

        ((TitledBorder) detailsPanel.getBorder()).setTitle(controller.s("details"));

        // The toggle shows whether a password is stored. A null value and an empty one both count
        // as none.
        if (controller.getDBEinstellung(PasswordSetDialog.passwordKey) == null || controller.getDBEinstellung(PasswordSetDialog.passwordKey).isEmpty()) {
            passwordButton.setSelected(false);
        } else {
            passwordButton.setSelected(true);
        }

    }

    /**
     * Fills the tree to show the current structure and the user data definition
     */
    public void reloadTree() {
        // The root item is not a ListRow, which is how the other methods recognise the root node.
        rootNode = new DefaultMutableTreeNode(new RootTreeItem(controller));

        addChildNodes(rootNode);

        treeModel = new DefaultTreeModel(rootNode);
        treeModel.addTreeModelListener(new StructureTreeModelListener());

        // A new JTree is created on every call, so the renderer, selection mode, selection
        // listener and popup handlers are set up again each time.
        tree = new JTree(treeModel);
        StructureTreeCellRenderer cellRenderer = new StructureTreeCellRenderer();
        tree.setCellRenderer(cellRenderer);
        tree.setEditable(false);
        // Single selection lets every toolbar action take getSelectionPath as exactly one node.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setShowsRootHandles(true);
        tree.setRowHeight(20);
        tree.addTreeSelectionListener(new TreeSelectionHandler(this));
        initTreeHandlers();

        JScrollPane treeScrollPane = new JScrollPane(tree);

        treePanel.removeAll();

        // The stored divider width. A value of 0 is taken as unset and replaced by 500, the same
        // width initComponents uses.
        int dividerLocation = controller.getDBEinstellungInt("13_best.panel.s.1");
        if (dividerLocation == 0) {
            dividerLocation = 500;
        }
        treePanel.setPreferredSize(new Dimension(dividerLocation, 600));

        splitPane.setDividerLocation(dividerLocation);

        treePanel.setLayout(new BorderLayout());
        treePanel.add(treeScrollPane, BorderLayout.CENTER);
        // Paints the panel that now holds the new tree right away.
        treePanel.paintAll(treePanel.getGraphics());

        JPanel leer = new JPanel();
        // The new tree has no selection, so the details area is emptied and the buttons that need
        // a selected row are disabled.
        showDetail(leer);

        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    /**
     * Tree construction: start at table 2310 where 7 = 'J' (available) and, if only
     * root objects are shown, 8 = 'J' (root dataset)
     * @param rootNode 
     */
    private void addChildNodes(DefaultMutableTreeNode rootNode) {
        // Only rows with column 7 "J" appear. With filter index 0 a row also needs column 8 "J".
        // For example, a row with column 7 "J" and column 8 "N" is added only when index 1 is
        // selected.
        for (DataboxZeile zeile : controller.getData().getTabelle(2310, 0).getZeilen()) {
            if (zeile.get(7).equals("J")) {
                if (rootFilter.getSelectedIndex() == 0) {
                    if (zeile.get(8).equals("J")) {
                        rootNode.add(new DefaultMutableTreeNode(new ListRow(controller, 2310, zeile)));
                    }
                } else {
                    rootNode.add(new DefaultMutableTreeNode(new ListRow(controller, 2310, zeile)));
                }

            }
        }
    }

    /**
     * Rebuilds the details area and the button states for the selected node. For structure nodes
     * and for attributes whose column 3 is not "0", it also reloads the node's children from the
     * attribute table. It does nothing when no node is selected.
     */
    final void onSelectionChanged() {
        DefaultMutableTreeNode node = null;

        TreePath path = tree.getSelectionPath();
        if (path == null) {
            return;
        }

        node = (DefaultMutableTreeNode) path.getLastPathComponent();
        Object item = node.getUserObject();
        // Only the root has a non-ListRow item. It shows the table of objects, where only adding
        // and sorting apply.
        if ((item instanceof ListRow) == false) {
            ObjectTablePanel panel = new ObjectTablePanel(controller, rootFilter);
            showDetail(panel);

            addButton.setEnabled(true);
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            sortButton.setEnabled(true);
        } else {
            addButton.setEnabled(true);
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
            sortButton.setEnabled(true);

            // Old children are removed from the last index down, so each removal leaves the
            // indices still to be visited unchanged. Each selection therefore shows the current
            // table contents instead of piling up duplicates.
            for (int i = node.getChildCount() - 1; i >= 0; i--) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
                treeModel.removeNodeFromParent(child);
            }

            ListRow listRow = (ListRow) item;

            if (listRow.getTableNumber() == 2310) {
                //Struktur    
                for (DataboxZeile zeile : controller.getData().getTabelle(2311, 0).getZeilen()) {
                    // A structure's children are the attribute rows with column 6 "J" whose column
                    // 0 equals the structure id. For example, structure 42 lists every such row
                    // whose column 0 is "42".
                    if (zeile.get(6).equals("J") && zeile.get(0).equals("" + listRow.getRow().getId())) {
                        DefaultMutableTreeNode child = new DefaultMutableTreeNode(new ListRow(controller, 2311, zeile));
                        treeModel.insertNodeInto(child, node, node.getChildCount());
                        tree.scrollPathToVisible(new TreePath(child.getPath()));
                    }
                }

                String beschreibung = controller.s("struktur");
                // Column 8 "J" marks a root object, which only changes the description passed to
                // ValuePanel.
                if (listRow.getRow().get(8).equals("J")) {
                    beschreibung = controller.s("wurzelobjekt");
                }

                ValuePanel panel = new ValuePanel(controller, listRow.getRow().getId(), beschreibung);
                showDetail(panel);

            } else if (listRow.getTableNumber() == 2311) {
                //Attribut

                if (listRow.getRow().get(3).equals("0")) {
                    // An attribute of type "0" gets no children and only the name/type panel. Add
                    // and sort are disabled because addEntry rejects this type and sortNode
                    // ignores it.
                    NameTypePanel panel = new NameTypePanel(controller, listRow.getRow());
                    showDetail(panel);

                    addButton.setEnabled(false);
                    sortButton.setEnabled(false);
                    return;
                }

                // For other types, column 5 holds the id of the referenced structure, whose
                // attributes become the children; -1 is passed as the fallback. For example,
                // column 3 "2" with column 5 "17" lists the attributes of structure 17 and shows
                // ValuePanel for 17 with the table text.
                int owner = TmUtils.pars(listRow.getRow().get(5), -1);

                for (DataboxZeile zeile : controller.getData().getTabelle(2311, 0).getZeilen()) {
                    if (zeile.get(6).equals("J") && zeile.get(0).equals("" + owner)) {
                        DefaultMutableTreeNode child = new DefaultMutableTreeNode(new ListRow(controller, 2311, zeile));
                        treeModel.insertNodeInto(child, node, node.getChildCount());
                        tree.scrollPathToVisible(new TreePath(child.getPath()));
                    }
                }

                // A type code other than "1", "2" or "3" leaves the description empty.
                String beschreibung = "";
                if (listRow.getRow().get(3).equals("1")) {
                    beschreibung = controller.s("struktur");
                }

                if (listRow.getRow().get(3).equals("2")) {
                    beschreibung = controller.s("tabelle");
                }

                if (listRow.getRow().get(3).equals("3")) {
                    beschreibung = controller.s("verweis_auf_eine_struktur");
                }

                ValuePanel panel = new ValuePanel(controller, owner, beschreibung);
                showDetail(panel);

            }
        }
    }

    /**
     * Shows the given panel in the details area
     *
     * @param panel panel to show
     */
    private void showDetail(JPanel panel) {
        // The generated GroupLayout is swapped for a BorderLayout so the single child fills the
        // area. revalidate and repaint are needed because the children change after the panel is
        // on screen.
        detailsPanel.removeAll();

        detailsPanel.setLayout(new BorderLayout());
        detailsPanel.add(panel);

        detailsPanel.revalidate();
        detailsPanel.repaint();
    }

    private void initListeners() {
        // The id 1 given here is the one feldeGeaendert checks for.
        TmListeners.initListener(this, rootFilter, 1);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The generated layout puts the toolbar row above the tree panel on the left side of the
        // split pane and the titled details panel on the right. Each button forwards to a small
        // listener class that calls the matching method of this panel.
        splitPane = new javax.swing.JSplitPane();
        detailsPanel = new javax.swing.JPanel();
        toolbarPanel = new javax.swing.JPanel();
        treePanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        sortButton = new javax.swing.JButton();
        rootFilter = new javax.swing.JComboBox<>();
        passwordButton = new javax.swing.JToggleButton();

        splitPane.setDividerLocation(500);

        detailsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Details"));

        javax.swing.GroupLayout detailsPanelLayout = new javax.swing.GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setHorizontalGroup(
            detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        detailsPanelLayout.setVerticalGroup(
            detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        splitPane.setRightComponent(detailsPanel);

        toolbarPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        javax.swing.GroupLayout treePanelLayout = new javax.swing.GroupLayout(treePanel);
        treePanel.setLayout(treePanelLayout);
        treePanelLayout.setHorizontalGroup(
            treePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        treePanelLayout.setVerticalGroup(
            treePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 412, Short.MAX_VALUE)
        );

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.addActionListener(new AddButtonListener(this));

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.addActionListener(new DeleteButtonListener(this));

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        refreshButton.addActionListener(new RefreshButtonListener(this));

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.addActionListener(new TreeEditListener(this));

        sortButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/reinfolge24.png"))); // NOI18N
        sortButton.addActionListener(new TreeSortListener(this));

        // These German items are only placeholders until updateTexts replaces them.
        rootFilter.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Wurzelobjekte", "Alle Objekte" }));

        passwordButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lock_24.png"))); // NOI18N
        passwordButton.setToolTipText("Password setzen");
        passwordButton.addActionListener(new PasswordActionRelay(this));

        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sortButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(passwordButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 129, Short.MAX_VALUE)
                .addComponent(rootFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(treePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(sortButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(rootFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(passwordButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(treePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        splitPane.setLeftComponent(toolbarPanel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 952, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(splitPane)
        );
    }// </editor-fold>//GEN-END:initComponents

    void onRefresh(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onRefresh
        // Throws away the whole tree and rebuilds it from the tables, so expansion and selection
        // are lost.
        reloadTree();
    }//GEN-LAST:event_onRefresh

    void onAdd(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onAdd
        add();
    }//GEN-LAST:event_onAdd

    /**
     * Add a node entry
     */
    public void add() {
        // The password is checked first. With no selection the new entry goes under the root,
        // which creates a new structure.
        if (!checkPassword()) {
            return;
        }

        DefaultMutableTreeNode node = null;

        TreePath path = tree.getSelectionPath();
        if (path == null) {
            node = rootNode;
        } else {
            node = (DefaultMutableTreeNode) path.getLastPathComponent();
        }

        addEntry(node, true);
    }

    /**
     * Add an entry
     *
     * @param node 
     * @param showpos 
     */
    public void addEntry(DefaultMutableTreeNode node, boolean showpos) {
        // What is created depends on the node's item. The root gets a new structure row in 2310. A
        // structure gets a new attribute in 2311 owned by that structure. An attribute gets a new
        // attribute in the structure it refers to through column 5. New attributes are opened with
        // order -1, whereas editNode passes the stored order.
        Object item = node.getUserObject();
        if ((item instanceof ListRow) == false) {
            //Neue Struktur
            new DialogEinstellung_Edit(controller, new ObjectEditPanel(controller, null, null, true), 2310, 0, new TreeRefreshListener(this, node), null, null);
            return;
        }

        ListRow listRow = (ListRow) item;

        if (listRow.getTableNumber() == 2310) {

            new DialogEinstellung_Edit(controller, new AttributeEditPanel(controller, null, listRow.getRow().getId(), -1), 2311, 0, new NodeInsertListener(this, node, showpos, listRow), null, null);

        } else if (listRow.getTableNumber() == 2311) {

            // A type "0" attribute refers to no structure, so nothing can be added beneath it and
            // an error text is shown instead.
            if (listRow.getRow().get(3).equals("0")) {
                controller.showFehler(controller.s("bitte_waehlen_sie_eine_struktur_aus."));
                return;
            }

            int owner = TmUtils.pars(listRow.getRow().get(5), -1);
            new DialogEinstellung_Edit(controller, new AttributeEditPanel(controller, null, owner, -1), 2311, 0, new StructureInsertListener(this, node, showpos, owner), null, null);
        }
    }

    void onDelete(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onDelete
        delete();
    }//GEN-LAST:event_onDelete

    /**
     * Delete an entry
     */
    public void delete() {
        if (!checkPassword()) {
            return;
        }

        // Nothing happens without a selection, for the root node (it has no parent), or for an
        // item that is not a ListRow.
        TreePath path = tree.getSelectionPath();
        if (path == null) {
            return;
        }

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        if (node.getParent() == null) {
            return;
        }

        Object item = node.getUserObject();
        if ((item instanceof ListRow) == false) {
            //Rootnode
            return;
        }

        ListRow listRow = (ListRow) item;

        if (listRow.getTableNumber() == 2310) {

            //Prüfen, ob in anderen Strukturen noch eine Verknüpfung vorhanden ist.
            StringBuilder struktur = new StringBuilder();

            // A structure cannot be deleted while any active attribute whose column 3 is not "0"
            // refers to it through column 5. The error lists column 5 of each referencing
            // attribute's owner structure, one per line. For example, if attributes in structures
            // 3 and 8 refer to structure 17, both names are listed and nothing changes.
            for (DataboxZeile zeile : controller.getData().getTabelle(2311, 0).getZeilen()) {
                if (zeile.get(6).equals("J")) {
                    if (!zeile.get(3).equals("0")) {
                        if (zeile.get(5).equals("" + listRow.getRow().getId())) {
                            DataboxZeile z = controller.getData().getTabelle(2310, 0).getObjById(zeile.get(0));
                            struktur.append(z.get(5) + "\n");
                        }
                    }
                }
            }
            if (!struktur.toString().isEmpty()) {
                controller.showFehler(controller.s("die_struktur_kann_nicht_geloescht_werden.") + "\n"
                        + controller.s("folgende_strukturen_muessen_zuerst_angepasst_werden:") + "\n\n"
                        + struktur.toString());
                return;

            }

            int res = JOptionPane.showConfirmDialog(null, controller.s("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n\n" + listRow.getRow().get(5), controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION);
            if (res != JOptionPane.YES_OPTION) {
                return;
            }

            // The row is not removed. Its column 7 is set to "N", which addChildNodes filters out.
            listRow.getRow().set(7, "N");
            controller.getData().updateTabelle(2310, listRow.getRow());

            // Only this node is removed, so the rest of the tree keeps its expansion and selection
            // state.
            treeModel.removeNodeFromParent(node);

            //Erzeugen der Tabs neu
            MainWindow w = (MainWindow) controller.getGui();
            w.reloadTabs();

        } else if (listRow.getTableNumber() == 2311) {
            int res = JOptionPane.showConfirmDialog(null, controller.s("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n\n" + listRow.getRow().get(1), controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION);
            if (res != JOptionPane.YES_OPTION) {
                return;
            }

            // For an attribute, column 0 is the owning structure, whose columns are refreshed
            // after column 6 is set to "N". onSelectionChanged skips rows marked that way.
            int owner = TmUtils.pars(listRow.getRow().get(0), -1);

            listRow.getRow().set(6, "N");
            controller.getData().updateTabelle(2311, listRow.getRow());

            TableLayoutSetup.refreshColumns(controller, owner);
            treeModel.removeNodeFromParent(node);
        }
    }

    final void onEdit(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onEdit
        edit();
    }//GEN-LAST:event_onEdit

    /**
     * Change an element
     */
    public void edit() {
        // The password is checked first. With no selection this falls back to the root, which
        // editNode ignores.
        if (!checkPassword()) {
            return;
        }

        DefaultMutableTreeNode node = null;

        TreePath path = tree.getSelectionPath();
        if (path == null) {
            node = rootNode;
        } else {
            node = (DefaultMutableTreeNode) path.getLastPathComponent();
        }

        editNode(node);
    }

    /**
     * Edit an entry
     *
     * @param node 
     */
    public void editNode(DefaultMutableTreeNode node) {
        // A root item is ignored. A structure opens ObjectEditPanel with its row, and
        // NodeChangeListener reloads the whole tree after saving. An attribute opens
        // AttributeEditPanel with the owner from column 0 and the order from column 2, with 0
        // passed as the fallback.
        Object item = node.getUserObject();
        if ((item instanceof ListRow) == false) {
            return;
        }
        ListRow listRow = (ListRow) item;

        if (listRow.getTableNumber() == 2310) {
            new DialogEinstellung_Edit(controller, new ObjectEditPanel(controller, null, listRow.getRow(), false), 2310, 0, new NodeChangeListener(this, node), listRow.getRow(), null);

        } else if (listRow.getTableNumber() == 2311) {
            int owner = TmUtils.pars(listRow.getRow().get(0), -1);
            int order = TmUtils.pars(listRow.getRow().get(2), 0);

            // The owner id is passed on so that FieldChangeListener can apply that structure's
            // column titles again.
            new DialogEinstellung_Edit(controller, new AttributeEditPanel(controller, listRow.getRow(), owner, order), 2311, 0, new FieldChangeListener(this, node, owner), listRow.getRow(), null);
        }
    }

    final void onSort(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onSort
        sort();
    }//GEN-LAST:event_onSort

    /**
     * Sets a password or, after confirmation, deletes the existing one
     */
    final void onPassword(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onPassword
        // If no password is stored, the dialog to set one opens. Otherwise, after a yes/no
        // confirmation, the password dialog must be passed before PasswordDeleteListener clears
        // the setting.
        String passwort = controller.getDBEinstellung(PasswordSetDialog.passwordKey);

        if (passwort == null || passwort.isEmpty()) {
            PasswordSetDialog dlg = new PasswordSetDialog(controller);
            dlg.setVisible(true);
        } else {
            int res = JOptionPane.showConfirmDialog(null, controller.s("wollen_sie_wirklich_ihr_passwort_loeschen"), controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION);
            if (res == JOptionPane.YES_OPTION) {
                PasswordDialog dlg = new PasswordDialog(controller, new PasswordDeleteListener(this));
                dlg.setVisible(true);
            }
        }

        // Clicking a toggle button flips its state by itself. The setting is read again here so
        // the button mirrors the stored password rather than the click.
        String pw = controller.getDBEinstellung(PasswordSetDialog.passwordKey);
        if (pw == null || pw.isEmpty()) {
            passwordButton.setSelected(false);
        } else {
            passwordButton.setSelected(true);
        }
    }

    /**
     * Change order
     */
    public void sort() {

        // With no selection the root is sorted, which means the structures themselves.
        DefaultMutableTreeNode node = null;

        TreePath path = tree.getSelectionPath();
        if (path == null) {
            node = rootNode;
        } else {
            node = (DefaultMutableTreeNode) path.getLastPathComponent();
        }

        sortNode(node);
    }

    /**
     * Create a sort dialog
     * @param node 
     */
    public void sortNode(DefaultMutableTreeNode node) {
        // The root sorts the structures (flag true, id -1) and then reloads the tree and tabs. A
        // structure sorts its own attributes and refreshes the selection. A type "0" attribute
        // does nothing. Any other attribute sorts the attributes of the structure named in its
        // column 5.
        Object item = node.getUserObject();
        if ((item instanceof ListRow) == false) {
            SortDialog dlg = new SortDialog(controller, new TreeReloadListener(this), true, -1);
            dlg.setVisible(true);

            return;
        }
        ListRow listRow = (ListRow) item;

        if (listRow.getTableNumber() == 2310) {
            SortDialog dlg = new SortDialog(controller, new SelectionRefreshListener(this), false, listRow.getRow().getId());
            dlg.setVisible(true);

        } else if (listRow.getTableNumber() == 2311) {

            if (listRow.getRow().get(3).equals("0")) {
                return;
            }

            String owner = listRow.getRow().get(5);
            SortDialog dlg = new SortDialog(controller, new OwnerRefreshListener(this), false, TmUtils.pars(owner, -1));
            dlg.setVisible(true);
        }
    }

    @Override
    public boolean isFormInitialisiert() {
        // Returns false while the constructor is still running.
        return formInitialisiert;
    }

    /**
     * Only id 1, registered for rootFilter in initListeners, triggers a reload. addChildNodes then
     * reads the new filter choice.
     */
    public void feldeGeaendert(int id) {
        if (id == 1) {
            reloadTree();
        }
    }

    private void initTreeHandlers() {
        // The popup menu and mouse adapter are attached to the new tree each time reloadTree runs.
        treeActions = new TreePopupMenu(tree, controller, getSelf());
        TreeMousePressAdapter adapter = new TreeMousePressAdapter(this);
        tree.addMouseListener(adapter);
    }

    private StructurePanel getSelf() {
        return this;
    }

    /**
     * Returns true at once when no password is stored. Otherwise passwordOk is cleared and the
     * password dialog is shown with PasswordOkListener. The result is whatever markPasswordOk has
     * left in passwordOk when setVisible returns.
     */
    private boolean checkPassword() {
        String pw = controller.getDBEinstellung(PasswordSetDialog.passwordKey);
        if (pw == null || pw.isEmpty()) {
            return true;
        }

        passwordOk = false;
        PasswordDialog dlg = new PasswordDialog(controller, new PasswordOkListener(this));
        dlg.setVisible(true);

        return passwordOk;
    }

    final void markPasswordOk() {
        // Reached through PasswordOkListener. It is the only place that lets checkPassword return
        // true while a password is stored.
        passwordOk = true;
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JPanel detailsPanel;
    private javax.swing.JButton editButton;
    private javax.swing.JToggleButton passwordButton;
    private javax.swing.JButton refreshButton;
    /**
     * Index 0 shows only structures marked as root objects; index 1 shows every available
     * structure.
     */
    private javax.swing.JComboBox<String> rootFilter;
    private javax.swing.JSplitPane splitPane;
    private javax.swing.JButton sortButton;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JPanel treePanel;
    // End of variables declaration//GEN-END:variables

  
}
