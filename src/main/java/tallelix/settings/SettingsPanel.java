/*
 * The settings tab, holding two sub-tabs: a StructurePanel created here and a SettingsTreePanel
 * passed in by the caller. The layout is built first, then the controller is stored and the
 * localised static title is set. refresh reloads only the structure tree, and selectTreeTab brings
 * the supplied tree panel to the front.
 */
package tallelix.settings;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tallelix.attributeeditor.StructurePanel;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmLog;

/**
 * Einstellungen-Tab
 */
public class SettingsPanel extends JPanel {
    /** Localised tab title */
    public static String title = "";

    private Controller controller;

    private StructurePanel structurePanel;
    private SettingsTreePanel treePanel;
    private JTabbedPane tabs;

    /** Creates new form SettingsPanel */
    public SettingsPanel(Controller controller, SettingsTreePanel treePanel) {
        // The tabbed pane has to exist before the sub-tabs are added below.
        initLayout();

        this.controller = controller;
        this.treePanel = treePanel;

        this.loadTitle();

        // einstellungen erstellen. Erstmal Struktur
        structurePanel = new StructurePanel(this.controller);
        tabs.add( StructurePanel.STRUKTUREN, structurePanel);
        TmLog.log("PanelE-1 created.");

        // selectTreeTab needs this exact instance to be one of the tabs;
        // JTabbedPane.setSelectedComponent throws IllegalArgumentException for a component it does
        // not hold.
        tabs.add(SettingsTreePanel.K_NAME, treePanel);

    }

    /**
     * Lade den Titel in der dortigen Sprache.
     */
    private void loadTitle() {
        // Static, so each new instance overwrites it with the controller's current language.
        title = controller.s("einstellungen");
    }

    /**
     * Method to create the GUI components
     */
    private void initLayout() {
        tabs = new JTabbedPane();

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));
    }

    /**
     * Refresh this panel.
     */
    public void refresh() {
        // Only the structure sub-tab is reloaded; the tree panel is left as it is.
        structurePanel.reloadTree();
    }

    public void selectTreeTab() {
        this.tabs.setSelectedComponent(treePanel);
    }

}
