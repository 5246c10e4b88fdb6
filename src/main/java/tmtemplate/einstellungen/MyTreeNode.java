package tmtemplate.einstellungen;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Ein Knoten im Baum der Einstellungen: eine Gruppe (ohne Panel) oder ein
 * Einstellungs-Panel, das rechts neben dem Baum angezeigt wird.
 */
public class MyTreeNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	private JPanel panel;

	public MyTreeNode(String name) {
		super(name);
	}

	/** Das Panel des Knotens, null bei einer Gruppe. */
	JPanel getPanel() {
		return panel;
	}

	void setPanel(JPanel panel) {
		this.panel = panel;
	}
}
