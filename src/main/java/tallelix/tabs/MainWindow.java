/*
 * Main frame: a scroll pane holding one tabbed pane, plus a menu bar. The leading tabs are journal
 * panels, one per enabled row of table 2310, followed by the settings and extras tabs. Constructor
 * order matters: initLayout creates tabbedPane, and the controller is set and registered before
 * reloadTabs reads its data. The settings tree must exist before createMenuBar borrows its menu.
 * reloadTabs can be called again to rebuild the journal tabs, and it reuses the panel of every id
 * that is still present.
 */
package tallelix.tabs;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;

import tallelix.settings.SettingsPanel;
import tallelix.settings.SettingsTreePanel;
import tallelix.extras.ExtrasPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.gui.TmMainFrame;
import tmtemplate.gui.menues.MenuExtra;
import tmtemplate.gui.menues.MenuFile;
import tmtemplate.gui.menues.MenuProgram;
import tmtemplate.tmUtils.TmLog;

public class MainWindow extends javax.swing.JFrame {
/*-  Attribute  -*/
    Controller controller;   
    /**
     * Journal tab entries currently shown, in tab order; null before the first reloadTabs.
     */
    private List tabEntries;

    private ExtrasPanel extrasPanel;

    private JScrollPane scrollPane;
    JTabbedPane tabbedPane;

/*-  Konstruktoren  -*/
    
    /** Creates the main window. */
    public MainWindow(Controller c, List _tabLangAvailable) {
        applyIcon();
        initLayout();
        controller = c;
        controller.setGui(this);

        TmMainFrame.initStandard(controller);
        // Runs before extrasPanel is created, which is why reloadTabs checks it for null.
        reloadTabs();
        settingsTreePanel = new SettingsTreePanel(controller, new SettingsTabOpener(this), _tabLangAvailable);


        settingsPanel = new SettingsPanel(controller, settingsTreePanel);
        tabbedPane.add(SettingsPanel.title, settingsPanel);
        TmLog.log("PanelE created.");

        extrasPanel = new ExtrasPanel(controller);
        tabbedPane.add(ExtrasPanel.title, extrasPanel);
        TmLog.log("PanelExtras created.");

        createMenuBar();
    }

    /**
     * Package-visible so that SettingsTabOpener can bring it to the front.
     */
    SettingsPanel settingsPanel;private SettingsTreePanel settingsTreePanel;

    public void selectSettingsItem(int _pk){
        settingsTreePanel.selectInJTree1(_pk);
    }
    
    /** Creates the menu bar. */
    private void createMenuBar() {
        // .. JMenuBar erzeugen
        JMenuBar jmb = new JMenuBar();
        setJMenuBar(jmb);
        // .. FileMenu
        JMenu menuDatei = new JMenu();
        menuDatei.setText(controller.s("datei"));
        menuDatei.add(MenuFile.getMenuImport(controller));
        menuDatei.add(MenuFile.getMenuSicherung(controller));
        // The quit item is added only when not running on macOS.
        if (!Controller.isMacOs()) {
            menuDatei.add(MenuFile.getMenuBeenden(controller));
        }
            jmb.add(menuDatei);
        // .. neuer Artikel
        JMenu menuCreate = new JMenu();
        menuCreate.setText(controller.s("anlegen"));
        menuCreate.add(TmMainFrame.createQuickMenuItem(controller, controller.s("programm-assistent_starten"), "/16_16/add2_16.png",
                KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                new ProgramWizardListener(this)));
        TmMainFrame.createQuickMenuItem(controller, controller.s("artikel"), "/16_16/article16.png",
                KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0),
                new ArticleListener(this));
        jmb.add(menuCreate);

        // .. Extra-Menu

        JMenu menuExtras = new JMenu();
        menuExtras.setText(controller.s("extras"));
        menuExtras.add(MenuExtra.getMenuScreenshot(controller));
        jmb.add(menuExtras);

        // .. Menu aus dem eigentlichen Panel, ohne die ersten beiden Einträge
        JMenu menuSettings = settingsTreePanel.getMenu();
        // Removes the first two items of the settings menu; each remove(0) shifts the remaining
        // items up by one.
        menuSettings.remove(0);
        menuSettings.remove(0);
        jmb.add(menuSettings);
        // The help menu is given tabbedPane, so it is built after initLayout.
        JMenu menuHilfe = MenuProgram.getMenu(controller, tabbedPane);
        jmb.add(menuHilfe);
    }


    final void blinkCursor(){
        Cursor _c = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(_c);
        _c = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(_c);
    }

    private void initLayout() {
        scrollPane = new JScrollPane();
        tabbedPane = new JTabbedPane();

        // Closing the frame exits the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("xxx");

        tabbedPane.addChangeListener(new TabChangeListener(this));
        scrollPane.setViewportView(tabbedPane);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 609, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
        );

        pack();
    }

// Listenerobjekte

    void onTabChanged(ChangeEvent evt) {
    }


/*-  Private Methoden  -*/
    private void applyIcon() {
        TmMainFrame.setIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Icon.png")), this);
    }

    /**
     * Rows of table 2310 with J in both columns 7 and 8 become journal tabs, in table order. The
     * old journal tabs are removed by count from index 0, which relies on them being the leading
     * tabs. E.g. 3 old journal tabs plus settings and extras: three removals leave settings and
     * extras, then 2 new entries are inserted at 0 and 1, giving four tabs.
     */
    public void reloadTabs() {
        List listAllTabEntries_Old = tabEntries;

        List listAllTabEntries = new ArrayList();
        List rows = controller.getData().getTabelle(2310,0).getZeilen();
        for (Iterator it = rows.iterator(); it.hasNext();) {
            DataboxZeile zeilePos = (DataboxZeile) it.next();
            if(zeilePos.get(7).equals("J") && zeilePos.get(8).equals("J")){
                listAllTabEntries.add(findOrCreateEntry(zeilePos.getId()));
            }

        }
        if (listAllTabEntries_Old != null) {
            for (int i=0; i<listAllTabEntries_Old.size(); i++){
                tabbedPane.remove(0);
            }
        }


        tabEntries = listAllTabEntries;
        int i =0;
        for (Iterator iter = tabEntries.iterator(); iter.hasNext();) {
            TabEntry te = (TabEntry)iter.next();
            tabbedPane.insertTab(
                    te.getContent().getJournalName(),
                    null,
                    te.getContent(),
                    null,
                    i++);
        }
        // The extras panel is refreshed here; it is null only during the constructor's first call.
        if(extrasPanel != null) extrasPanel.refresh();
    }

    /**
     * Returns the existing entry with this id so its panel survives a reload; otherwise it creates
     * a new journal panel for the id.
     */
    private TabEntry findOrCreateEntry(int _id){
        if(tabEntries != null){
            for (Iterator it = tabEntries.iterator(); it.hasNext();) {
                TabEntry entryPos = (TabEntry) it.next();
                if(entryPos.getId() == _id) return entryPos;
            }
        }
        return new TabEntry(_id, new tallelix.editor.JournalTabsPanel(controller, _id));
    }

    /*-  Oeffentliche Methoden  -*/

    public void refreshSettings(){
        settingsPanel.refresh();
    }

    public void selectFirstTab(){
        tabbedPane.setSelectedIndex(0);
    }
}
