/*
 * Hosts a tabbed pane. Tab 0 always holds the journal FilterPanel, and each row opened for editing
 * gets its own EditPanel tab after it. The edit panels are tracked in openTabs, whose list
 * positions are tab indices minus tabOffset. The InterfaceOpenReiter callbacks open, rename, close
 * and delete these tabs through TmTabReiter, and forward refresh requests to the journal tab.
 */
package tallelix.editor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tallelix.columns.AttributeHelper;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfaceOpenReiter;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.gui.reiter.TmTabReiter;

public class JournalTabsPanel extends JPanel implements InterfaceOpenReiter {
    protected Controller controller;
    private int typeId;

    /**
     * This is the journal tab's panel, the target of every refreshTabelle call.
     */
    private FilterPanel journalTab;
    /**
     * Holds only edit panels, never the journal tab, so list index = tab index - tabOffset.
     */
    private List openTabs = new ArrayList();
    /**
     * Set to 1 because tab 0 is the journal tab, added in the constructor before any edit tab.
     */
    private int tabOffset = 1;

    private JTabbedPane tabs;

    public JournalTabsPanel(Controller controller, int typeId) {
        // initLayout must run first because it creates the tabs pane, which the journal tab is
        // added to below.
        initLayout();
        this.controller = controller;
        this.typeId = typeId;
        initState();

        journalTab = new FilterPanel(this.controller, this, typeId);
        tabs.add(this.controller.s("journal"), journalTab);
    }

    private void initState() {
    }

    private InterfacePanel_Edit createEditPanel(DataboxZeile row) {
        // The new editor is given this panel as its tab opener and the same typeId as the journal.
        return new EditPanel(controller, this, row, typeId);
    }

    private void initLayout() {
        tabs = new JTabbedPane();
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }

    @Override
    public void openTab(DataboxZeile row) {
        InterfacePanel_Edit panel = createEditPanel(row);
        // TmTabReiter receives openTabs and tabOffset so that it can keep the list aligned with
        // the tab indices. NewRecordListener calls this method with a null row.
        TmTabReiter.openTab(controller, row, openTabs, tabs, panel, tabOffset);
    }

    @Override
    public void refreshTabName(Component comp, String name) {
        TmTabReiter.refreshTabName(comp, name, tabs);
    }

    @Override
    public void refreshTabelle(DataboxZeile dzEdit) {
        // The edited row is ignored, and the whole journal table is reloaded.
        journalTab.refreshTable();
    }

    @Override
    public void tabClose(int index) {
        // The tab index is mapped to a list position, so closing tab 3 removes openTabs entry 2.
        InterfacePanel_Edit panel = (InterfacePanel_Edit) openTabs.get(index - tabOffset);
        openTabs.remove(panel);
    }

    @Override
    public void deleteObjGui(DataboxZeile row) {
        // The same offset lets TmTabReiter find and close the tab that shows the deleted row.
        TmTabReiter.deleteObjGui(row, openTabs, tabs, tabOffset);
    }

    public String getJournalName() {
        // The typeId is turned into text by concatenation, so 7 becomes "7", and that text is used
        // to look up the tab title.
        return AttributeHelper.getTabTitle(controller, "" + typeId);
    }
}
