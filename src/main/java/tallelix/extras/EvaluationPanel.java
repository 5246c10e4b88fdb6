/*
 * Lets the user pick an object and a date range, and shows one PieChartPanel tab for each matching
 * report of that object. The constructor builds the widgets, loads the localised texts and default
 * dates, and fills the object combo through reloadObjects. Enter in a date field, the refresh
 * button and a combo change all lead to runEvaluation. The combo entries are parallel to the rows
 * list, so a combo index maps straight to a row. runEvaluation keeps the existing tabs when the
 * chosen object's id equals selectedId and only resets their period; otherwise it rebuilds them
 * from table 2311.
 */
package tallelix.extras;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmLog;

/**
 * Hier kann man die einzelnen Auswertungen anschauen.
 */
public class EvaluationPanel extends JPanel implements InterfaceWaitCursor {

    /**
     * Supplies localised strings, the data tables, error dialogs and the wait cursor.
     */
    private Controller controller;

    /** True when the panel is ready; false while the object list is being rebuilt */
    private boolean initialized = false;

    /** Rows shown in the JComboBox. Null entries are blank items (the first entry and the separator between both groups). */
    private List rows;

    /** Report panels of the selected object. */
    private List reportPanels;

    /** The id of the object that is visible in the panel */
    private int selectedId = 0;

    /** Localised tab title */
    public static String title;


    /** Creates new form EvaluationPanel */
    public EvaluationPanel(Controller controller) {
        // Methode von netbeans
        initComponents();

        // initComponents does not use the controller, so it can be assigned afterwards; loadTexts
        // and reloadObjects below both need it.
        this.controller = controller;

        // Besides the labels and the static title, this fills the date fields with their defaults,
        // replacing the placeholder texts set by initComponents.
        this.loadTexts();

        // Liste der Objekte laden
        reloadObjects();

        // Enter in either date field then runs runEvaluation through the FilterListener.
        this.addEnterListeners();

        // Initialisierung erfolgreich beendet.
        initialized = true;
    }

    /**
     * Lade die Texte in der dortigen Sprache.
     */
    private void loadTexts() {
        // Static, so ExtrasPanel can read it as the tab title right after constructing this panel;
        // each new instance overwrites it.
        title = controller.s("auswertungen");

        this.fromLabel.setText( controller.s("ab") + ":" );
        this.toLabel.setText( controller.s("bis") + ":" );
        this.objectLabel.setText( controller.s("objekt") + ":" );
        this.refreshButton.setText(controller.s("aktualisieren"));

        setDefaultDates();
    }

    /**
     * Builds the list of objects and clears the report tabs.
     */
    public void reloadObjects() {
        // The combo changes below fire action events; while this flag is false, onObjectChanged
        // ignores them.
        initialized = false;

        // Forget the cached object, its report tabs are removed below
        selectedId = 0;

        // Rows with column 8 set to "J" first, the others afterwards, sorted by name.
        rows = new ArrayList();
        // Index 0 is blank. It is the entry selected after the combo is refilled, and
        // runEvaluation does nothing when the row is null.
        rows.add(null);

        // The first pass keeps the rows where both column 7 and column 8 are "J", in table order.
        for (Iterator iter = controller.getData().getTabelle(2310, 0).getZeilen().iterator(); iter.hasNext();) {
            DataboxZeile row = (DataboxZeile) iter.next();
            if (!row.get(7).equals("J")) continue;
            if (!row.get(8).equals("J")) continue;
            rows.add(row);
        }

        // A blank separator between the two groups.
        rows.add(null);

        // The second pass keeps the column-7 "J" rows whose column 8 is anything other than "J".
        List nonRootRows = new ArrayList();
        for (Iterator iter = controller.getData().getTabelle(2310, 0).getZeilen().iterator(); iter.hasNext();) {
            DataboxZeile row = (DataboxZeile) iter.next();
            if (!row.get(7).equals("J")) continue;
            if (row.get(8).equals("J")) continue;
            nonRootRows.add(row);
        }

        // Only this second group is sorted, by column 5; the first group keeps table order.
        Collections.sort(nonRootRows, new RowComparator());

        for (Iterator iter = nonRootRows.iterator(); iter.hasNext();) {
            rows.add(iter.next());
        }

        // The combo is rebuilt from rows one entry per row, which keeps the index match
        // runEvaluation relies on. First-group rows show column 10, the others column 5, and nulls
        // an empty string.
        this.objectCombo.removeAllItems();
        for (Iterator iter = rows.iterator(); iter.hasNext();) {
            DataboxZeile row = (DataboxZeile) iter.next();
            if (row == null) {
                this.objectCombo.addItem("");
            } else if (row.get(8).equals("J")) {
                this.objectCombo.addItem(row.get(10));
            } else {
                this.objectCombo.addItem(row.get(5));
            }
        }

        // The tabs are cleared to match selectedId = 0, so the next evaluation builds new panels.
        this.resultTabs.removeAll();

        initialized = true;
    }

    /**
     * Defaultmäßig die letzten zwölf Monate bis zum Ende des aktuellen Monats einstellen.
     */
    private void setDefaultDates() {
        java.util.Date today = TmDatum.getCurDatum();
        // The first day of the current month, built from today's month and year.
        java.util.Date startThisMonth = TmDatum.getDateFrom_String("01", TmDatum.getMM_ausDate(today), TmDatum.getYYYY_ausDate(today));

        // If today falls in month M, the range runs from the 1st of M twelve months earlier to the
        // 1st of M+1, so it covers the twelve previous months plus the current one.
        java.util.Date startOneYearAgo = TmDatum.getDatum_Plus(startThisMonth, Calendar.MONTH, -12);
        java.util.Date endThisMonth = TmDatum.getDatum_Plus(startThisMonth, Calendar.MONTH, 1);

        this.fromField.setText(TmDatum.dateToGui(controller, startOneYearAgo));
        this.toField.setText(TmDatum.dateToGui(controller, endThisMonth));
    }

    /**
     * Listener für mehrere Elemente.
     */
    private void addEnterListeners() {
        // Both date fields share one listener instance.
        FilterListener listener = new FilterListener(this);
        TmListeners.initEnterListener(listener, fromField);
        TmListeners.initEnterListener(listener, toField);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        filterPanel = new JPanel();
        fromLabel = new JLabel();
        toLabel = new JLabel();
        fromField = new JTextField();
        toField = new JTextField();
        refreshButton = new JButton();
        objectLabel = new JLabel();
        objectCombo = new JComboBox<>();
        resultTabs = new JTabbedPane();

        fromLabel.setText("Ab:");

        toLabel.setText("Bis:");

        // Placeholder text; setDefaultDates overwrites it during construction.
        fromField.setText("jTextField1");
        fromField.setMinimumSize(new Dimension(90, 22));
        fromField.setPreferredSize(new Dimension(90, 22));

        toField.setText("jTextField2");
        toField.setMinimumSize(new Dimension(90, 22));
        toField.setPreferredSize(new Dimension(90, 22));

        refreshButton.setText("Aktualisieren");
        // A refresh always reruns the evaluation, unlike combo changes, which are gated by
        // initialized.
        refreshButton.addActionListener(new RefreshListener(this));

        objectLabel.setText("Objekt:");

        objectCombo.setMaximumRowCount(20);
        // Sample items, replaced when reloadObjects refills the combo. The listener is attached
        // after setModel, so this model change triggers no evaluation.
        objectCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        objectCombo.addActionListener(new ObjectChangeListener(this));

        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        // A single row: labels, two 90-pixel date fields, a 201-pixel combo and the button, with
        // the trailing gap absorbing any extra width.
        filterPanelLayout.setHorizontalGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addGap(33, 33, 33)
                .addComponent(fromLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(fromField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(toLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(toField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(objectLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(objectCombo, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(refreshButton)
                .addContainerGap(225, Short.MAX_VALUE))
        );
        filterPanelLayout.setVerticalGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fromLabel)
                    .addComponent(fromField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(toLabel)
                    .addComponent(toField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(objectLabel)
                    .addComponent(objectCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(refreshButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The filter bar sits on top at its preferred height, and the report tabs below take all
        // the remaining space.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(resultTabs)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(resultTabs, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    /**
     * Runs whatever the initialized flag says.
     */
    final void onRefresh(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        runEvaluation();
    }//GEN-LAST:event_jButton1ActionPerformed

    final void onObjectChanged(ActionEvent evt) {//GEN-FIRST:event_jComboBox1ActionPerformed
        // Skips the events fired while reloadObjects refills the combo.
        if (initialized) {
            runEvaluation();
        }
    }//GEN-LAST:event_jComboBox1ActionPerformed

    /**
     * Get the dates and execute the evaluation.
     */
    final void runEvaluation() {
        java.util.Date vonDate = TmDatum.guiToDate(controller, fromField.getText());
        java.util.Date toDate = TmDatum.guiToDate(controller, toField.getText());

        // A null from either parse, or a start after the end, shows the same error and leaves the
        // tabs as they are.
        if (vonDate == null || toDate == null) {
            controller.showFehler(controller.s("bitte_ueberpruefen_sie_ihre_angaben."));
            return;
        } else if (vonDate.after(toDate)) {
            controller.showFehler(controller.s("bitte_ueberpruefen_sie_ihre_angaben."));
            return;
        }

        // Mauscursor setzen
        setCursorWait();
        // If the lookup or panel building throws, the cursor is reset before the error dialog
        // appears and the exception text is logged.
        try {
        // The combo index maps directly into rows; the blank entries give null, and nothing
        // happens for them. An index of -1 from an empty combo throws here and ends in the catch
        // below.
        DataboxZeile row = (DataboxZeile) rows.get(this.objectCombo.getSelectedIndex());
        if (row != null) {

        // Prüfen: Haben wir schon die richtige?
        if (this.selectedId == row.getId()) {
            // The same object is still selected, so the panels are kept and only their period
            // changes.
            for (Iterator iter = reportPanels.iterator(); iter.hasNext();) {
                PieChartPanel piePanel = (PieChartPanel) iter.next();
                piePanel.setPeriod(vonDate, toDate);
            }
        } else {
            // Nein, neue laden
            this.selectedId = row.getId();

            // Altes entfernen
            this.resultTabs.removeAll();

            // Loop through all report entries of the object
            reportPanels = new ArrayList();

            // A report row is kept when column 6 is "J", column 0 equals the object's id as text
            // and column 3 is "0"; each kept row becomes a PieChartPanel that also receives the
            // object's column 5.
            for (Iterator iter = controller.getData().getTabelle(2311, 0).getZeilen().iterator(); iter.hasNext();) {
                DataboxZeile rowReport = (DataboxZeile) iter.next();
                if (!rowReport.get(6).equals("J")) continue;
                // Example: for an object with id 42, only report rows whose column 0 is the string
                // "42" pass.
                if (!rowReport.get(0).equals(row.getId() + "")) continue;
                if (!rowReport.get(3).equals("0")) continue;
                PieChartPanel piePanel = new PieChartPanel(controller, rowReport, row.get(5));
                piePanel.setPeriod(vonDate, toDate);
                reportPanels.add(piePanel);
            }

            // Tabs are added only after all the panels are built, in table order, each under its
            // panel's own title.
            for (Iterator iter = reportPanels.iterator(); iter.hasNext();) {
                PieChartPanel piePanel = (PieChartPanel) iter.next();
                resultTabs.add(piePanel.getTitle(), piePanel);
            }
        }

        }
        } catch (Exception ex) {
            setCursorDefault();
            controller.showUnerwartetenFehler();
            TmLog.log(ex.toString());
        }

        // Mauscursor lassen
        setCursorDefault();

    }

    /**
     * Both cursor methods of InterfaceWaitCursor pass straight through to the controller.
     */
    public void setCursorWait() {
        controller.setCursorWait();
    }

    public void setCursorDefault() {
        controller.setCursorDefault();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel filterPanel;
    private JLabel fromLabel;
    private JTextField fromField;
    private JLabel toLabel;
    private JTextField toField;
    private JButton refreshButton;
    /**
     * Its items are kept index-aligned with rows.
     */
    private JComboBox<String> objectCombo;
    private JLabel objectLabel;
    private JTabbedPane resultTabs;
    // End of variables declaration//GEN-END:variables

}
