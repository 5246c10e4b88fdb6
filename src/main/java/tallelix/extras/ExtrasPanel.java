/*
 * Hosts the evaluation, monthly history and log views as tabs of one tabbed pane. Each of the
 * first two children is constructed before its tab is added, because their tab titles are static
 * fields that those constructors set. refresh reloads the evaluation's object list, clearing its
 * report tabs, then rebuilds the history panel's series list and refreshes it.
 */
package tallelix.extras;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tmtemplate.Controller;
import tmtemplate.gui.standard.extras.PanelLog;

/**
 * Verschiedener, weiterer Krams. Beherbergt entsprechende View-Komponenten.
 */
public class ExtrasPanel extends JPanel {
    /** Der Tabname, in der entsprechenden Sprache */
    public static String title;

    private Controller controller;

    private boolean initialized = false;

    private EvaluationPanel evaluationPanel;
    private MonthlyHistoryPanel historyPanel;

    private JTabbedPane tabs;

    /** Creates new form ExtrasPanel */
    public ExtrasPanel(Controller controller) {
        // The tabbed pane has to exist before the child tabs are added below.
        initLayout();

        this.controller = controller;
        this.loadTitle();

        // Auswertung erstellen
        evaluationPanel = new EvaluationPanel(this.controller);
        // EvaluationPanel.title is set inside its constructor, so this line must come after it.
        tabs.add( EvaluationPanel.title, evaluationPanel);

        historyPanel = new MonthlyHistoryPanel(this.controller);
        tabs.add( MonthlyHistoryPanel.title, historyPanel);

        PanelLog logPanel = new PanelLog(this.controller);
        tabs.add( PanelLog.K_NAME, logPanel);

        initialized = true;

    }

    private void loadTitle() {
        title = controller.s("extras");
    }

    /**
     * Refresh this panel.
     */
    public void refresh() {
        // This also removes the evaluation's report tabs; they come back only on the next
        // evaluation.
        evaluationPanel.reloadObjects();
        historyPanel.rebuildSeriesList();
        historyPanel.refresh();
    }

    private void initLayout() {
        tabs = new JTabbedPane();

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));
    }

}
