package tallelix.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tallelix.columns.TableLayoutSetup;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfaceOpenReiter;
import tmtemplate.gui.reiter.TmTabReiter;
import tmtemplate.tmUtils.TmUtils;

/**
 * Reiter eines Listenfelds (Quelle Tabelle) in einem Bearbeitungsreiter: die Liste der
 * Kindzeilen des Datensatzes und je geöffneter Kindzeile ein eigener Reiter.
 */
public class ObjectTabsPanel extends JPanel implements InterfaceOpenReiter {

    public static String title;

    private final Controller controller;
    private final int childTypeId;
    private final int parentRowId;
    private final JTabbedPane tabs = new JTabbedPane();
    private final JournalPanel journalTab;
    private final List openTabs = new ArrayList();
    private final int tabOffset = 1;

    public ObjectTabsPanel(Controller controller, EditPanel owner, int childTypeId, int parentRowId) {
        this.controller = controller;
        this.childTypeId = childTypeId;
        this.parentRowId = parentRowId;
        title = controller.getData().getTabelle(2310, 0).getObjById(childTypeId).get(5);

        journalTab = new JournalPanel(controller, owner, childTypeId, parentRowId, this);
        tabs.add(controller.s("journal"), journalTab);
        setLayout(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
    }

    @Override
    public void openTab(DataboxZeile row) {
        EditPanel panel = new EditPanel(controller, this, row, childTypeId);
        TmTabReiter.openTab(controller, row, openTabs, tabs, panel, tabOffset);
        if (row == null && panel.getObj() != null) {
            // neue Kindzeile: dem Datensatz zuordnen, als letzte der Liste
            DataboxZeile child = panel.getObj();
            child.set(5, "" + parentRowId);
            child.set(6, "" + nextIndex());
            controller.getData().updateTabelle(TableLayoutSetup.tabNrOf(childTypeId), child);
            journalTab.refreshIfReady();
        }
    }

    private int nextIndex() {
        int next = 0;
        for (DataboxZeile z : controller.getData().getTabelle(TableLayoutSetup.tabNrOf(childTypeId), 0).getZeilen()) {
            if (z.get(5).equals("" + parentRowId)) {
                next = Math.max(next, TmUtils.pars(z.get(6), -1) + 1);
            }
        }
        return next;
    }

    @Override
    public void refreshTabName(Component comp, String name) {
        TmTabReiter.refreshTabName(comp, name, tabs);
    }

    @Override
    public void refreshTabelle(DataboxZeile zeile) {
        journalTab.refreshIfReady();
    }

    @Override
    public void tabClose(int index) {
        openTabs.remove(index - tabOffset);
    }

    @Override
    public void deleteObjGui(DataboxZeile row) {
        TmTabReiter.deleteObjGui(row, openTabs, tabs, tabOffset);
    }
}
