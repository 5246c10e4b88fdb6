/*
 * Provides the settings tree for the TreeNodeData base: createNodes builds a localised root
 * holding one general group, to which a formats panel and a templates panel are added. The
 * constructor only forwards the controller, the tab opener and the language list to TreeNodeData.
 * createNodes assigns the inherited topTreeNode as well as returning it.
 */
package tallelix.settings;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import tmtemplate.Controller;
import tmtemplate.einstellungen.InterfaceOpenEinstellungenTab;
import tmtemplate.einstellungen.MyTreeNode;
import tmtemplate.einstellungen.TreeNodeData;
import tmtemplate.einstellungen.PanelEinstellungenFormate;
import tmtemplate.gui.standard.extras.PanelVorlagen;

public class SettingsTreePanel extends TreeNodeData {

    protected DefaultMutableTreeNode createNodes() {
        topTreeNode = new MyTreeNode(controller.s("einstellungen"));

        //Erzeugt einen neuen entsprechenden TreeNode
        MyTreeNode einstellungenGroup = addEinstellungenPanelGroup(topTreeNode, controller.s("allgemein"));
        addEinstellungenPanelGroup(einstellungenGroup, new PanelEinstellungenFormate(controller));
        addEinstellungenPanelGroup(einstellungenGroup, new PanelVorlagen(controller));

        return topTreeNode;
    }

    public SettingsTreePanel(Controller controller, InterfaceOpenEinstellungenTab openTab, List availableLanguages) {
        super(controller, openTab, availableLanguages);
    }

}
