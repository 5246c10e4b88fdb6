package tmtemplate.einstellungen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import tmtemplate.Controller;

/**
 * Die Einstellungen als Baum: links die Gruppen und Einstellungs-Panels, rechts
 * das gewählte Panel. Die Unterklasse baut den Baum in {@link #createNodes()};
 * ein Knoten wird über seine Nummer pk angesprochen, seine Stelle im Baum
 * (von oben gezählt, der oberste Knoten hat 0).
 */
public abstract class TreeNodeData extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Name der Einstellungen (der oberste Knoten), z. B. als Titel ihres Reiters. */
	public static String K_NAME = "";

	protected Controller controller;
	protected DefaultMutableTreeNode topTreeNode;

	private final InterfaceOpenEinstellungenTab openTab;
	private final JTree tree;
	private final JPanel anzeige = new JPanel(new BorderLayout());

	/**
	 * @param openTab bringt den Reiter der Einstellungen nach vorn (für das Menü), darf null sein
	 * @param availableLanguages die angebotenen Sprachen (oder null); wird vom Baum nicht verwendet
	 */
	public TreeNodeData(Controller controller, InterfaceOpenEinstellungenTab openTab, List availableLanguages) {
		super(new BorderLayout());
		this.controller = controller;
		this.openTab = openTab;

		// Runs inside the superclass constructor: tree and anzeige are not set yet, and the
		// subclass's own field initialisers have not run either, so createNodes must not rely on
		// them.
		topTreeNode = createNodes();
		// K_NAME is static, so the tree built last sets the name for every instance and every
		// menu.
		K_NAME = topTreeNode.toString();

		tree = new JTree(topTreeNode);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// getRowCount grows as rows expand, so this loop opens every level, not only the first.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
		// Registered before the first selection below, so that selection already fills the right
		// side.
		tree.addTreeSelectionListener(e -> zeigeKnoten());

		JScrollPane treeScroll = new JScrollPane(tree);
		treeScroll.setPreferredSize(new Dimension(200, 300));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScroll, anzeige);
		add(split, BorderLayout.CENTER);

		// das erste Panel anzeigen
		List<DefaultMutableTreeNode> knoten = getKnoten();
		// Selects the first node in preorder that has a panel; group nodes have none. If no node
		// has one, nothing is selected and the right side stays empty.
		for (int pk = 0; pk < knoten.size(); pk++) {
			if (getPanel(knoten.get(pk)) != null) {
				selectInJTree1(pk);
				break;
			}
		}
	}

	/** Baut den Baum (setzt {@link #topTreeNode}) und gibt seinen obersten Knoten zurück. */
	protected abstract DefaultMutableTreeNode createNodes();

	/** Fügt eine Gruppe an. */
	protected MyTreeNode addEinstellungenPanelGroup(DefaultMutableTreeNode parent, String title) {
		MyTreeNode node = new MyTreeNode(title);
		parent.add(node);
		return node;
	}

	/** Fügt ein Einstellungs-Panel an; der Knoten heißt wie das Panel (getName()). */
	protected MyTreeNode addEinstellungenPanelGroup(DefaultMutableTreeNode parent, JPanel panel) {
		String name = panel.getName();
		if (name == null || name.isEmpty()) {
			// Panels without a name take their class name as the node title.
			name = panel.getClass().getSimpleName();
		}
		MyTreeNode node = new MyTreeNode(name);
		node.setPanel(panel);
		parent.add(node);
		return node;
	}

	/**
	 * Das Menü der Einstellungen: zuerst ein Eintrag für die Einstellungen selbst und
	 * ein Trennstrich, dann ein Eintrag je Einstellungs-Panel. Ein Eintrag wählt den
	 * Knoten und bringt den Reiter der Einstellungen nach vorn.
	 */
	public JMenu getMenu() {
		JMenu menu = new JMenu(K_NAME);
		List<DefaultMutableTreeNode> knoten = getKnoten();
		// The first entry always uses pk 0, the top node; its right side is empty unless the top
		// node carries a panel.
		menu.add(menuItem(topTreeNode.toString(), 0));
		menu.addSeparator();
		for (int pk = 0; pk < knoten.size(); pk++) {
			if (getPanel(knoten.get(pk)) != null) {
				menu.add(menuItem(knoten.get(pk).toString(), pk));
			}
		}
		return menu;
	}

	/** Wählt den Knoten mit der Nummer pk im Baum und zeigt sein Panel. */
	public void selectInJTree1(int pk) {
		List<DefaultMutableTreeNode> knoten = getKnoten();
		// Numbers outside the tree are ignored.
		if (pk < 0 || pk >= knoten.size()) {
			return;
		}
		// getPath runs from the root to the node, as TreePath expects.
		TreePath path = new TreePath(knoten.get(pk).getPath());
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}

	private JMenuItem menuItem(String text, int pk) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> {
			// With an opener, the opener receives pk; without one, the node is selected here
			// directly.
			if (openTab != null) {
				openTab.showEinstellungenTab(pk);
			} else {
				selectInJTree1(pk);
			}
		});
		return item;
	}

	/** Alle Knoten, von oben nach unten; die Stelle ist die Nummer pk. */
	private List<DefaultMutableTreeNode> getKnoten() {
		List<DefaultMutableTreeNode> knoten = new ArrayList<>();
		// Preorder puts a parent before its children, in child order: top 0, first group 1, its
		// first panel 2. With all rows expanded this matches the row order.
		Enumeration<?> e = topTreeNode.preorderEnumeration();
		while (e.hasMoreElements()) {
			knoten.add((DefaultMutableTreeNode) e.nextElement());
		}
		return knoten;
	}

	private static JPanel getPanel(DefaultMutableTreeNode node) {
		// Plain DefaultMutableTreeNodes, such as groups built elsewhere, count as having no panel.
		return node instanceof MyTreeNode ? ((MyTreeNode) node).getPanel() : null;
	}

	private void zeigeKnoten() {
		// Cleared first, so selecting a group or nothing leaves the right side empty.
		anzeige.removeAll();
		TreePath path = tree.getSelectionPath();
		if (path != null) {
			JPanel panel = getPanel((DefaultMutableTreeNode) path.getLastPathComponent());
			if (panel != null) {
				anzeige.add(panel, BorderLayout.CENTER);
			}
		}
		// Needed after swapping children of a container that is already shown.
		anzeige.revalidate();
		anzeige.repaint();
	}
}
