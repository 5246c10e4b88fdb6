/*
 * Shows the records of one entity type in a table with up to three chained filter conditions above
 * it, and keeps those conditions stored in data table 2320. The constructor builds the widgets,
 * loads the selectable fields for the type from table 2311, loads or creates the stored
 * conditions, copies them into the filter row and binds the table. Each edit in a field box or
 * value field reaches feldeGeaendert with a code from initListeners. It updates the matching
 * condition, rewrites all conditions through saveConditions and calls refreshTable. refreshTable
 * runs the conditions one after another in filterRows, hands the ids of the surviving rows to
 * filterSettings and redraws the table with its count. The three condition fields are the shared
 * state: the first is always expected, a null second or third means that slot is hidden, addFilter
 * fills the next free slot and removeFilter drops the last one.
 */
package tallelix.editor;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

import tallelix.columns.AttributeHelper;
import tallelix.columns.FilterLogic;
import tallelix.columns.TableLayoutSetup;
import tallelix.dict.edit.TableMenuFactory;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.miListe.InterfaceOpenReiter;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.gui.andere.DialogPrintPdf;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmExportTabelle;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmZahl;

/**
 * Implements InterfaceWaitCursor through setCursorWait and setCursorDefault, which bracket each
 * filter pass in applyFilterConditions. It implements TmListenersInterface through
 * isFormInitialisiert and feldeGeaendert, the callback that receives the codes registered in
 * initListeners.
 */
public class FilterPanel extends JPanel implements InterfaceWaitCursor, TmListenersInterface {

    /**
     * Tab title looked up in applyTooltips; print and savePdf hand it to DialogPrintPdf, and
     * exportCsv uses it as the start of the CSV file name.
     */
    private String title;
    protected Controller controller;
    InterfaceOpenReiter tabOpener;
    /**
     * Becomes true only as the last step of the constructor; until then refreshTable returns at
     * once, and isFormInitialisiert reports the same value.
     */
    private boolean formInitialised = false;
    /**
     * Entity type whose records this panel lists; it selects field definitions by column 0 of
     * table 2311, keys the stored conditions, and is written into column 0 of every condition
     * created by addFilter.
     */
    int typeId;
    /**
     * Number of the data table holding the records, derived from typeId; filterRows reads segment
     * 0 of it and initTable binds the JTable to it.
     */
    private int tableId;
    /**
     * Condition rows for the three filter slots. Columns used here: 0 type id, 2 slot position, 3
     * search mode, 4 field id, 5 operator code, 6 search value. The code reads firstCondition
     * without null checks, while secondCondition and thirdCondition are null whenever their slot
     * is hidden.
     */
    DataboxZeile firstCondition;
    DataboxZeile secondCondition;
    DataboxZeile thirdCondition;
    /**
     * Filter settings handed to TmTabelle.setTabMod; applyFilterConditions replaces their
     * conditions with the id list of the rows that pass all active conditions.
     */
    private PanelEinstellungListe_Filter_BenDef filterSettings;
    /**
     * Stays null until initTable binds it, and refreshTable skips the redraw while it is null.
     */
    TabellenModell tableModel = null;
    /**
     * Selectable field definitions in sorted order; entry i appears at field box index i +
     * comboOffset, so this list and the boxes must be filled from the same order.
     */
    private List feldZeilen;
    // the first four entries of each field box are fixed search options
    private final int comboOffset = 4;

    /**
     * Order matters: the components must exist before anything touches them, and tableId and the
     * defaults are set before initTable binds the table. loadRows creates the conditions that
     * updateVisibility and initTable read, and the listeners are attached only after the boxes and
     * fields hold their initial values.
     */
    public FilterPanel(Controller controller, InterfaceOpenReiter tabOpener, int typeId) {
        this.initComponents();
        this.controller = controller;
        this.tabOpener = tabOpener;
        this.typeId = typeId;
        tableId = TableLayoutSetup.tabNrOf(typeId);
        TableLayoutSetup.initDefaults(this.controller, typeId);
        this.applyTooltips();
        this.loadRows();
        this.updateVisibility();
        this.initTable();
        this.initListeners();
        this.addMouseListeners();
        formInitialised = true;
    }

    /**
     * Reads the tab title and entity name for typeId and sets button texts and tooltips from
     * controller.s lookups; the new button shows the entity name as its text. initTable later sets
     * the tooltips of the new, edit and delete buttons again with the same keys.
     */
    private void applyTooltips() {
        title = AttributeHelper.getTabTitle(controller, "" + typeId);
        String entityName = AttributeHelper.getName(controller, "" + typeId);
        newButton.setText(entityName);
        newButton.setToolTipText(controller.s("anlegen"));
        editButton.setToolTipText(controller.s("aendern"));
        deleteButton.setToolTipText(controller.s("loeschen"));
        refreshButton.setToolTipText(controller.s("aktualisieren"));
        printButton.setToolTipText(controller.s("tabelle_ausdrucken"));
        exportButton.setToolTipText(controller.s("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(controller.s("tabelle_als_pdf-datei_abspeichern"));
        removeFilterButton.setToolTipText(controller.s("filter_loeschen"));
        addFilterButton.setToolTipText(controller.s("filter_hinzufuegen"));
        deleteFilterButton.setToolTipText(controller.s("loeschen"));
    }

    /**
     * Collects the field definitions offered in the field boxes: rows of table 2311 whose column 6
     * is "J", whose column 0 equals typeId and whose column 3 is "0" or "3". It then fills all
     * three boxes and loads or creates the stored conditions for slots 0, 1 and 2.
     */
    private void loadRows() {
        feldZeilen = new ArrayList();
        TabellenModell columnTable = controller.getData().getTabelle(2311, 0);
        Iterator iterator = columnTable.getZeilen().iterator();
        while (iterator.hasNext()) {
            DataboxZeile row = (DataboxZeile) iterator.next();
            if (row.get(6).equals("J")) {
                if (row.get(0).equals("" + typeId)) {
                    if (row.get(3).equals("0") || row.get(3).equals("3")) {
                        // For kind "3", column 5 holds the id of a row in table 2310, and that
                        // row's column 5 replaces the display name in column 1; if no row has that
                        // id, the name stays as it is.
                        if (row.get(3).equals("3")) {
                            TabellenModell typeTable = controller.getData().getTabelle(2310, 0);
                            DataboxZeile linkedType = typeTable.getObjById(row.get(5));
                            if (linkedType != null) {
                                row.set(1, linkedType.get(5));
                            }
                        }
                        feldZeilen.add(row);
                    }
                }
            }
        }
        // Sorting must happen before the boxes are filled, since indexForId and idForIndex assume
        // the box order equals the list order.
        Collections.sort(feldZeilen, new RowNameComparator());
        this.fillFieldBox(firstFieldBox);
        this.fillFieldBox(secondFieldBox);
        this.fillFieldBox(thirdFieldBox);
        // Slot 0 is used later without null checks; the code treats a null result for slots 1 and
        // 2 as a hidden row.
        firstCondition = FilterLogic.findOrCreateRule(controller, typeId, 0);
        secondCondition = FilterLogic.findOrCreateRule(controller, typeId, 1);
        thirdCondition = FilterLogic.findOrCreateRule(controller, typeId, 2);
    }

    /**
     * Syncs the filter row with the condition fields. The second and third row widgets are visible
     * exactly when their condition exists, the add button only while the third slot is free, and
     * the remove button only while a second condition exists. fillRow then copies each existing
     * condition into its widgets and hides the spare box again, so spare boxes end up hidden for
     * every filled row.
     */
    final void updateVisibility() {
        boolean visible = secondCondition != null;
        secondLabel.setVisible(visible);
        secondFieldBox.setVisible(visible);
        secondOperatorButton.setVisible(visible);
        secondValueField.setVisible(visible);
        secondSpareBox.setVisible(visible);
        visible = thirdCondition != null;
        thirdLabel.setVisible(visible);
        thirdFieldBox.setVisible(visible);
        thirdOperatorButton.setVisible(visible);
        thirdValueField.setVisible(visible);
        thirdSpareBox.setVisible(visible);
        if (thirdCondition == null) {
            addFilterButton.setVisible(true);
        } else {
            addFilterButton.setVisible(false);
        }
        if (secondCondition != null) {
            removeFilterButton.setVisible(true);
        } else {
            removeFilterButton.setVisible(false);
        }
        this.fillRow(firstCondition, firstFieldBox, firstOperatorButton, firstValueField, firstSpareBox);
        if (secondCondition != null) {
            this.fillRow(secondCondition, secondFieldBox, secondOperatorButton, secondValueField, secondSpareBox);
        }
        if (thirdCondition != null) {
            this.fillRow(thirdCondition, thirdFieldBox, thirdOperatorButton, thirdValueField, thirdSpareBox);
        }
    }

    /**
     * Column 3 codes for the four fixed field box entries, index 0 to 3 in this order; a specific
     * field is stored as "2" with its id in column 4.
     */
    private static final String OPT_ALLE_FELDER = "0";
    private static final String OPT_ERWEITERTE = "1";
    private static final String OPT_NUMMER = "3";
    private static final String OPT_BEZEICHNUNG = "4";

    /**
     * Copies one condition into its widgets. Column 3 picks a fixed entry, and any other code
     * selects the field whose id is in column 4. Column 5 sets the operator icon and column 6 the
     * text; the value field is hidden for operator "9", which tests for an empty field and needs
     * no value.
     */
    private void fillRow(DataboxZeile filter, JComboBox field, JButton operator, JTextField value, JComboBox spare) {
        spare.setVisible(false);
        if (filter.get(3).equals(OPT_ALLE_FELDER)) {
            field.setSelectedIndex(0);
        } else if (filter.get(3).equals(OPT_ERWEITERTE)) {
            field.setSelectedIndex(1);
        } else if (filter.get(3).equals(OPT_NUMMER)) {
            field.setSelectedIndex(2);
        } else if (filter.get(3).equals(OPT_BEZEICHNUNG)) {
            field.setSelectedIndex(3);
        } else {
            // Example: if column 4 holds the id of the third entry in feldZeilen, indexForId
            // returns 2 + 4 = 6; an id not in the list yields 0, the all-fields entry.
            int index = this.indexForId(filter.get(4));
            field.setSelectedIndex(index);
        }
        setOperatorIcon(controller, operator, filter.get(5));
        value.setText(filter.get(6));
        if (filter.get(5).equals("9")) {
            value.setVisible(false);
        } else {
            value.setVisible(true);
        }
    }

    /**
     * Shows the icon and localized tooltip for an operator code. Codes "1" to "9" each have their
     * own image, and every other value, including the "0" used for new and reset conditions, falls
     * through to contains. It is public and static and needs only the controller and the button.
     */
    public static void setOperatorIcon(Controller controller, JButton button, String value) {
        if (value.equals("1")) { // ist gleich
            button.setIcon(new ImageIcon(Controller.class.getResource("/operators_16/gleich16.png")));
            button.setToolTipText(controller.s("ist_gleich"));
        } else if (value.equals("2")) { // ist ungleich
            button.setIcon(new ImageIcon(Controller.class.getResource("/operators_16/nicht_gleich16.png")));
            button.setToolTipText(controller.s("ist_nicht_gleich"));
        } else if (value.equals("3")) { // fängt an mit
            button.setIcon(new ImageIcon(Controller.class.getResource("/operators_16/beginnt_mit16.png")));
            button.setToolTipText(controller.s("beginnt_mit"));
        } else if (value.equals("4")) { // endet mit
            button.setIcon(new ImageIcon(Controller.class.getResource("/operators_16/endet_mit16.png")));
            button.setToolTipText(controller.s("endet_mit"));
        } else if (value.equals("5")) { // kleiner
            button.setIcon(new ImageIcon(Controller.class.getResource("/operators_16/kleiner16.png")));
            button.setToolTipText(controller.s("ist_kleiner"));
        } else if (value.equals("6")) { // größer
            button.setIcon(new ImageIcon(Controller.class.getResource("/operators_16/groeser16.png")));
            button.setToolTipText(controller.s("ist_groesser"));
        } else if (value.equals("7")) { // kleiner gleich
            button.setIcon(new ImageIcon(Controller.class.getResource("/operators_16/kleiner_gleich16.png")));
            button.setToolTipText(controller.s("ist_kleiner_gleich"));
        } else if (value.equals("8")) { // größer gleich
            button.setIcon(new ImageIcon(Controller.class.getResource("/operators_16/groesser_gleich16.png")));
            button.setToolTipText(controller.s("ist_groesser_gleich"));
        } else if (value.equals("9")) { // ist leer
            button.setIcon(new ImageIcon(Controller.class.getResource("/operators_16/leer16.png")));
            button.setToolTipText(controller.s("ist_leer"));
        } else { // default: enthält
            button.setIcon(new ImageIcon(Controller.class.getResource("/operators_16/enthaelt16.png")));
            button.setToolTipText(controller.s("enthaelt"));
        }
    }

    /**
     * Rebuilds a field box as four fixed entries followed by one entry per field definition in
     * list order. Names longer than 20 characters are cut to 17 characters plus "...", so a
     * 25-character name becomes 20 characters and a name of exactly 20 stays whole.
     */
    private void fillFieldBox(JComboBox field) {
        // Clears the placeholder items from initComponents and any earlier contents, so that the
        // offset of 4 holds.
        field.removeAllItems();
        field.addItem(controller.s("alle_felder"));
        field.addItem(controller.s("erweiterte_suche"));
        field.addItem(controller.s("nummer"));
        field.addItem(controller.s("bezeichnung"));
        Iterator iterator = feldZeilen.iterator();
        while (iterator.hasNext()) {
            DataboxZeile row = (DataboxZeile) iterator.next();
            String name = row.get(1);
            if (name.length() > 20) {
                name = name.substring(0, 17) + "...";
            }
            field.addItem(name);
        }
    }

    /**
     * Maps a field id to its box index. The counter starts at -1 and is raised before the
     * comparison, so the first list entry yields 0 + comboOffset = 4. When no entry matches, 0 is
     * returned, which selects the all-fields entry.
     */
    private int indexForId(String id) {
        int index = -1;
        Iterator iterator = feldZeilen.iterator();
        while (iterator.hasNext()) {
            DataboxZeile candidate = (DataboxZeile) iterator.next();
            index++;
            if (id.equals("" + candidate.getId())) {
                return index + comboOffset;
            }
        }
        return 0;
    }

    /**
     * Inverse of indexForId: box index 6 gives the id of feldZeilen entry 2. Valid only for
     * indexes of at least comboOffset; feldeGeaendert calls it only after ruling out 0 to 3, and a
     * smaller index would give a negative list index.
     */
    private int idForIndex(int index) {
        return ((DataboxZeile) feldZeilen.get(index - comboOffset)).getId();
    }

    /**
     * The codes encode row and widget: the hundreds digit is the filter slot, and the last digit
     * is 1 for the field box and 2 for the value field. feldeGeaendert dispatches on the same
     * numbers, so both places must change together.
     */
    private void initListeners() {
        TmListeners.initListener(this, firstFieldBox, 101);
        TmListeners.initListener(this, firstValueField, 102);
        TmListeners.initListener(this, secondFieldBox, 201);
        TmListeners.initListener(this, secondValueField, 202);
        TmListeners.initListener(this, thirdFieldBox, 301);
        TmListeners.initListener(this, thirdValueField, 302);
    }

    /**
     * Each operator button gets its own adapter for its slot, constructed with this panel.
     */
    private void addMouseListeners() {
        firstOperatorButton.addMouseListener(new FirstConditionMenuAdapter(this));
        secondOperatorButton.addMouseListener(new SecondConditionMenuAdapter(this));
        thirdOperatorButton.addMouseListener(new ThirdConditionMenuAdapter(this));
    }

    private ButtonGroup buttonGroup;
    private JComboBox firstSpareBox;
    JTextField firstValueField;
    private JComboBox firstFieldBox;
    JButton firstOperatorButton;
    private JComboBox secondSpareBox;
    JTextField secondValueField;
    private JComboBox secondFieldBox;
    private JLabel secondLabel;
    JButton secondOperatorButton;
    private JComboBox thirdSpareBox;
    JTextField thirdValueField;
    private JComboBox thirdFieldBox;
    private JLabel thirdLabel;
    JButton thirdOperatorButton;
    private JButton addFilterButton;
    private JButton deleteFilterButton;
    private JButton removeFilterButton;
    private JButton refreshButton;
    private JButton pdfButton;
    private JButton printButton;
    private JButton exportButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton newButton;
    private JLabel countLabel;
    private JTable table;
    private JPanel tablePanel;
    private JPanel filterRowPanel;
    private JPanel wrapperPanel;
    private JScrollPane scrollPane;

    /**
     * Builds the widgets and layout. The toolbar row holds the record buttons, the output buttons,
     * the filter row, the row count and the settings button, with the scrolling table below.
     * Several texts and items set here are placeholders that applyTooltips, fillFieldBox and
     * fillRow overwrite.
     */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        tablePanel = new JPanel();
        deleteButton = new JButton();
        editButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        newButton = new JButton();
        printButton = new JButton();
        exportButton = new JButton();
        pdfButton = new JButton();
        refreshButton = new JButton();
        wrapperPanel = new JPanel();
        filterRowPanel = new JPanel();
        firstFieldBox = new JComboBox<>();
        firstOperatorButton = new JButton();
        firstValueField = new JTextField();
        firstSpareBox = new JComboBox<>();
        secondLabel = new JLabel();
        secondFieldBox = new JComboBox<>();
        secondOperatorButton = new JButton();
        secondValueField = new JTextField();
        secondSpareBox = new JComboBox<>();
        thirdLabel = new JLabel();
        thirdFieldBox = new JComboBox<>();
        thirdOperatorButton = new JButton();
        thirdValueField = new JTextField();
        thirdSpareBox = new JComboBox<>();
        removeFilterButton = new JButton();
        addFilterButton = new JButton();
        deleteFilterButton = new JButton();
        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setToolTipText("");
        // initTable registers a second action listener on this button, and Swing notifies every
        // registered listener on a click.
        deleteButton.addActionListener(new DeleteButtonListener(this));
        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setToolTipText("");
        // As with the delete button, initTable adds another action listener here.
        editButton.addActionListener(new EditButtonListener(this));
        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.setRowHeight(20);
        scrollPane.setViewportView(table);
        // Initial count; refreshTable and initTable replace it with the formatted row count in the
        // same brackets.
        countLabel.setText("[0]");
        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/einst24.png")));
        settingsButton.setToolTipText("");
        settingsButton.addActionListener(new SettingsButtonListener(this));
        newButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png")));
        newButton.setText("Objekt");
        newButton.setToolTipText("Kurs hinzufügen");
        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png")));
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));
        printButton.addActionListener(new PrintListener(this));
        exportButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/export_24.png")));
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);
        exportButton.addActionListener(new ExportCsvListener(this));
        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png")));
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new SavePdfListener(this));
        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png")));
        refreshButton.addActionListener(new RefreshListener(this));
        wrapperPanel.setLayout(new BoxLayout(wrapperPanel, BoxLayout.LINE_AXIS));
        // Caps the filter row at 24 pixels high so BoxLayout does not stretch it when the wrapper
        // is taller.
        filterRowPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 24));
        filterRowPanel.setLayout(new BoxLayout(filterRowPanel, BoxLayout.LINE_AXIS));
        // Shows up to 20 entries before the popup scrolls; the other two field boxes use the same
        // limit.
        firstFieldBox.setMaximumRowCount(20);
        firstFieldBox.setModel(new DefaultComboBoxModel<>(new String[] { "Alle Felder", "Item 1", "Item 2", "Item 3", "Item 4" }));
        filterRowPanel.add(firstFieldBox);
        firstOperatorButton.setToolTipText("Zwischen");
        firstOperatorButton.setBorder(null);
        firstOperatorButton.setBorderPainted(false);
        // Equal minimum, preferred and maximum sizes keep the operator button at 24 by 24 inside
        // the BoxLayout row; the other small filter buttons below use the same pattern.
        firstOperatorButton.setMaximumSize(new java.awt.Dimension(24, 24));
        firstOperatorButton.setMinimumSize(new java.awt.Dimension(24, 24));
        firstOperatorButton.setPreferredSize(new java.awt.Dimension(24, 24));
        firstOperatorButton.addActionListener(new FirstOperatorButtonListener(this));
        filterRowPanel.add(firstOperatorButton);
        firstValueField.setAlignmentX(0.0F);
        firstValueField.setMargin(new java.awt.Insets(2, 0, 2, 0));
        firstValueField.setMaximumSize(new java.awt.Dimension(90, 24));
        firstValueField.setPreferredSize(new java.awt.Dimension(90, 24));
        filterRowPanel.add(firstValueField);
        firstSpareBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        filterRowPanel.add(firstSpareBox);
        secondLabel.setText("     ");
        filterRowPanel.add(secondLabel);
        secondFieldBox.setMaximumRowCount(20);
        secondFieldBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        filterRowPanel.add(secondFieldBox);
        secondOperatorButton.setToolTipText("Zwischen");
        secondOperatorButton.setBorder(null);
        secondOperatorButton.setBorderPainted(false);
        secondOperatorButton.setMaximumSize(new java.awt.Dimension(24, 24));
        secondOperatorButton.setMinimumSize(new java.awt.Dimension(24, 24));
        secondOperatorButton.setPreferredSize(new java.awt.Dimension(24, 24));
        secondOperatorButton.addActionListener(new SecondOperatorButtonListener(this));
        filterRowPanel.add(secondOperatorButton);
        secondValueField.setText("jTextField1");
        // Width is held at 90 pixels while the height may grow up to the row's 24-pixel cap.
        secondValueField.setMaximumSize(new java.awt.Dimension(90, Integer.MAX_VALUE));
        secondValueField.setMinimumSize(new java.awt.Dimension(90, 22));
        secondValueField.setPreferredSize(new java.awt.Dimension(90, 22));
        filterRowPanel.add(secondValueField);
        secondSpareBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        filterRowPanel.add(secondSpareBox);
        thirdLabel.setText("     ");
        filterRowPanel.add(thirdLabel);
        thirdFieldBox.setMaximumRowCount(20);
        thirdFieldBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        filterRowPanel.add(thirdFieldBox);
        thirdOperatorButton.setToolTipText("Zwischen");
        thirdOperatorButton.setBorder(null);
        thirdOperatorButton.setBorderPainted(false);
        thirdOperatorButton.setMaximumSize(new java.awt.Dimension(24, 24));
        thirdOperatorButton.setMinimumSize(new java.awt.Dimension(24, 24));
        thirdOperatorButton.setPreferredSize(new java.awt.Dimension(24, 24));
        thirdOperatorButton.addActionListener(new ThirdOperatorButtonListener(this));
        filterRowPanel.add(thirdOperatorButton);
        thirdValueField.setText("jTextField3");
        thirdValueField.setMaximumSize(new java.awt.Dimension(90, Integer.MAX_VALUE));
        thirdValueField.setMinimumSize(new java.awt.Dimension(90, 22));
        thirdValueField.setPreferredSize(new java.awt.Dimension(90, 22));
        filterRowPanel.add(thirdValueField);
        thirdSpareBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        filterRowPanel.add(thirdSpareBox);
        // The remove, add and reset buttons act on the whole filter row: remove drops the last
        // shown condition, add shows the next slot, and reset returns all conditions to their
        // defaults.
        removeFilterButton.setText("-");
        removeFilterButton.setToolTipText("Zwischen");
        removeFilterButton.setBorder(null);
        removeFilterButton.setBorderPainted(false);
        removeFilterButton.setMaximumSize(new java.awt.Dimension(24, 24));
        removeFilterButton.setMinimumSize(new java.awt.Dimension(24, 24));
        removeFilterButton.setPreferredSize(new java.awt.Dimension(24, 24));
        removeFilterButton.addActionListener(new RemoveFilterListener(this));
        filterRowPanel.add(removeFilterButton);
        addFilterButton.setText("+");
        addFilterButton.setToolTipText("Zwischen");
        addFilterButton.setBorder(null);
        addFilterButton.setBorderPainted(false);
        addFilterButton.setMaximumSize(new java.awt.Dimension(24, 24));
        addFilterButton.setMinimumSize(new java.awt.Dimension(24, 24));
        addFilterButton.setPreferredSize(new java.awt.Dimension(24, 24));
        addFilterButton.addActionListener(new AddFilterListener(this));
        filterRowPanel.add(addFilterButton);
        deleteFilterButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/operators_16/delete16.png")));
        deleteFilterButton.setToolTipText("Zwischen");
        deleteFilterButton.setBorder(null);
        deleteFilterButton.setBorderPainted(false);
        deleteFilterButton.setMaximumSize(new java.awt.Dimension(24, 24));
        deleteFilterButton.setMinimumSize(new java.awt.Dimension(24, 24));
        deleteFilterButton.setPreferredSize(new java.awt.Dimension(24, 24));
        deleteFilterButton.addActionListener(new ResetFiltersListener(this));
        filterRowPanel.add(deleteFilterButton);
        wrapperPanel.add(filterRowPanel);
        GroupLayout tableLayout = new GroupLayout(tablePanel);
        tablePanel.setLayout(tableLayout);
        // Horizontally the toolbar buttons sit in sequence, with the edit to pdf buttons fixed at
        // 33 pixels wide. The gap before the count label ranges from 60 to Short.MAX_VALUE, which
        // pushes the count and the settings button to the right edge.
        tableLayout.setHorizontalGroup(
            tableLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, tableLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(tableLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(scrollPane)
                        .addGroup(tableLayout.createSequentialGroup()
                            .addComponent(newButton).addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18).addComponent(wrapperPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, 60, Short.MAX_VALUE).addComponent(countLabel)
                            .addPreferredGap(ComponentPlacement.RELATED).addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        // Vertically the toolbar starts 14 pixels down. The parallel group is not resizable and
        // its buttons may stretch to Short.MAX_VALUE, so they all take the group's height, while
        // the count label is lowered by 9 pixels. The scroll pane takes the remaining height,
        // preferring 361 pixels.
        tableLayout.setVerticalGroup(
            tableLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, tableLayout.createSequentialGroup()
                    .addGap(14, 14, 14)
                    .addGroup(tableLayout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(settingsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(editButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(deleteButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(newButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(refreshButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(printButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pdfButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(exportButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(tableLayout.createSequentialGroup()
                            .addGap(9, 9, 9)
                            .addComponent(countLabel))
                        .addComponent(wrapperPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
                    .addContainerGap())
        );
        // The panel itself holds only tablePanel, stretched in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    void onDeleteButton(java.awt.event.ActionEvent evt) {
    }

    final void onEditButton(java.awt.event.ActionEvent evt) {
    }

    final void onSettingsButton(java.awt.event.ActionEvent evt) {
    }

    /**
     * Prints the JTable with the tab title through DialogPrintPdf; savePdf below uses the same
     * dialog to save a PDF instead.
     */
    final void print(java.awt.event.ActionEvent evt) {
        new DialogPrintPdf(controller, table, title, this).drucken();
    }

    /**
     * The file name is the tab title, a space and the current date as TmDatum formats it;
     * TmExportTabelle writes the table under that name.
     */
    final void exportCsv(java.awt.event.ActionEvent evt) {
        String filename = title + " " + TmDatum.getCurDatum(controller);
        TmExportTabelle.export(controller, table, filename);
    }

    final void savePdf(java.awt.event.ActionEvent evt) {
        new DialogPrintPdf(controller, table, title, this).speichernAlsPdf();
    }

    /**
     * Delegates to refreshTable, which does nothing before the constructor has finished.
     */
    final void refresh(java.awt.event.ActionEvent evt) {
        this.refreshTable();
    }

    final void onFirstOperatorButton(java.awt.event.ActionEvent evt) {
    }

    /**
     * Shows the next free slot: the second while it is empty, otherwise the third, after which the
     * add button hides because no fourth slot exists. The add button is hidden whenever a third
     * condition exists, so a click cannot reach this with three conditions.
     */
    final void addFilter(java.awt.event.ActionEvent evt) {
        if (secondCondition == null) {
            secondLabel.setVisible(true);
            secondFieldBox.setVisible(true);
            secondFieldBox.setSelectedIndex(0);
            secondOperatorButton.setVisible(true);
            secondValueField.setVisible(true);
            secondValueField.setText("");
            setOperatorIcon(controller, secondOperatorButton, "0");
            // A fresh condition: type id in column 0, slot position in column 2, all-fields mode
            // in column 3, no field id in column 4, and operator "0" (contains) in column 5,
            // matching the box and icon set above.
            secondCondition = controller.newDto();
            secondCondition.set(0, "" + typeId);
            secondCondition.set(2, "1");
            secondCondition.set(3, "0");
            secondCondition.set(4, "");
            secondCondition.set(5, "0");
        } else {
            thirdLabel.setVisible(true);
            thirdFieldBox.setVisible(true);
            thirdFieldBox.setSelectedIndex(0);
            thirdOperatorButton.setVisible(true);
            thirdValueField.setVisible(true);
            thirdValueField.setText("");
            setOperatorIcon(controller, thirdOperatorButton, "0");
            thirdCondition = controller.newDto();
            thirdCondition.set(0, "" + typeId);
            thirdCondition.set(2, "2");
            thirdCondition.set(3, "0");
            thirdCondition.set(4, "");
            thirdCondition.set(5, "0");
            addFilterButton.setVisible(false);
        }
        removeFilterButton.setVisible(true);
        // Persists the new slot at once; the table is not refreshed here.
        this.saveConditions();
    }

    final void onThirdOperatorButton(java.awt.event.ActionEvent evt) {
    }

    /**
     * Hides and drops the last shown condition, the third if present and otherwise the second, and
     * saves so that the stored rules lose it too. With only the first slot left the remove button
     * hides, and the add button shows again because a slot is free.
     */
    final void removeFilter(java.awt.event.ActionEvent evt) {
        if (thirdCondition == null) {
            secondLabel.setVisible(false);
            secondFieldBox.setVisible(false);
            secondFieldBox.setSelectedIndex(0);
            secondOperatorButton.setVisible(false);
            secondValueField.setVisible(false);
            secondValueField.setText("");
            secondCondition = null;
            removeFilterButton.setVisible(false);
        } else {
            thirdLabel.setVisible(false);
            thirdFieldBox.setVisible(false);
            thirdFieldBox.setSelectedIndex(0);
            thirdOperatorButton.setVisible(false);
            thirdValueField.setVisible(false);
            thirdValueField.setText("");
            thirdCondition = null;
        }
        addFilterButton.setVisible(true);
        this.saveConditions();
    }

    final void onSecondOperatorButton(java.awt.event.ActionEvent evt) {
    }

    /**
     * Returns every slot to all fields and operator "0", clears the value texts, then saves and
     * refreshes.
     */
    final void resetFilters(java.awt.event.ActionEvent evt) {
        firstFieldBox.setSelectedIndex(0);
        secondFieldBox.setSelectedIndex(0);
        thirdFieldBox.setSelectedIndex(0);
        setOperatorIcon(controller, firstOperatorButton, "0");
        setOperatorIcon(controller, secondOperatorButton, "0");
        setOperatorIcon(controller, thirdOperatorButton, "0");
        firstCondition.set(5, "0");
        // Operator "9" may have hidden a value field, so each existing row shows it again.
        firstValueField.setVisible(true);
        if (secondCondition != null) {
            secondCondition.set(5, "0");
            secondValueField.setVisible(true);
        }
        if (thirdCondition != null) {
            thirdCondition.set(5, "0");
            thirdValueField.setVisible(true);
        }
        firstValueField.setText("");
        secondValueField.setText("");
        thirdValueField.setText("");
        this.saveConditions();
        this.refreshTable();
    }

    @Override
    public void setCursorWait() {
        setCursorFor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void setCursorDefault() {
        setCursorFor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Recomputes the filter, then redraws the table and the row count. applyFilterConditions runs
     * before the tableModel check, so filterSettings is updated even when no model is bound yet.
     */
    public void refreshTable() {
        if (formInitialised == false) return;
        this.applyFilterConditions();
        if (tableModel == null) return;
        TmTabelle.refreshTabelle(tableModel, null, table);
        String rowCount = TmZahl.getZahlToString(controller, table.getRowCount());
        countLabel.setText("[" + rowCount + "]");
    }

    /**
     * Rebuilds filterSettings from the three conditions. The chain starts from null, meaning no
     * restriction yet, and each active condition narrows the previous result. Example: with the
     * first value empty, rowsOne is null, the second condition scans all rows and keeps the
     * matches, and a missing third condition passes them on. If every condition is inactive,
     * rowsThree is null and no id condition is added; an empty list is still passed on as a
     * condition.
     */
    private void applyFilterConditions() {
        // The wait cursor stays on for the whole pass; setCursorDefault at the end restores it.
        setCursorWait();
        filterSettings.removeAllBedingungen();
        List rowsOne = filterRows(null, firstCondition);
        List rowsTwo = filterRows(rowsOne, secondCondition);
        List rowsThree = filterRows(rowsTwo, thirdCondition);
        if (rowsThree != null) {
            List ids = new ArrayList();
            Iterator iterator = rowsThree.iterator();
            while (iterator.hasNext()) {
                DataboxZeile row = (DataboxZeile) iterator.next();
                // Ids are passed as strings built from getId.
                ids.add("" + row.getId());
            }
            filterSettings.addBedingung(-1, ids);
        }
        setCursorDefault();
    }

    /**
     * Applies one condition. A null condition, or an empty value with any operator other than "9",
     * counts as inactive and returns the input list itself, which may be null. Operator "9" runs
     * with an empty value because it tests for emptiness.
     */
    private List filterRows(List currentRows, DataboxZeile criteria) {
        if (criteria == null) return currentRows;
        String value = criteria.get(6);
        if (value.isEmpty() == true) {
            if (!criteria.get(5).equals("9")) { // if operator is not "empty", return immediately
                return currentRows;
            }
        }
        // A new list each time, so the input list is not modified here; an empty result stays
        // empty through later conditions, unlike null, which means unrestricted.
        List result = new ArrayList();
        if (currentRows == null) {
            // No earlier restriction: the candidates are all rows of segment 0 of the record
            // table.
            TabellenModell rowsTable = controller.getData().getTabelle(tableId, 0);
            Iterator iterator = rowsTable.getZeilen().iterator();
            while (iterator.hasNext()) {
                DataboxZeile row = (DataboxZeile) iterator.next();
                // FilterLogic.matchesRow decides each row using the type id and the condition.
                if (FilterLogic.matchesRow(controller, row, typeId, criteria) == true) {
                    result.add(row);
                }
            }
        } else {
            Iterator iterator = currentRows.iterator();
            while (iterator.hasNext()) {
                DataboxZeile row = (DataboxZeile) iterator.next();
                if (FilterLogic.matchesRow(controller, row, typeId, criteria) == true) {
                    result.add(row);
                }
            }
        }
        return result;
    }

    /**
     * Applies one cursor to the panel and to the table together; setCursorWait and
     * setCursorDefault both go through here.
     */
    private void setCursorFor(Cursor cursor) {
        setCursor(cursor);
        table.setCursor(cursor);
    }

    @Override
    public boolean isFormInitialisiert() {
        return formInitialised;
    }

    /**
     * Handles the change codes from initListeners; code 0 only refreshes. For a field box, index 0
     * to 3 stores a fixed mode in column 3, and any higher index stores "2" plus the field id in
     * column 4; for a value field the text goes to column 6. Each branch then saves all conditions
     * and refreshes, and a field box change moves focus to that row's value field with its text
     * selected.
     */
    @Override
    public void feldeGeaendert(int wer) {
        if (wer == 0) {
            this.refreshTable();
        } else if (wer == 101) {
            if (firstFieldBox.getSelectedIndex() == 0) {
                firstCondition.set(3, OPT_ALLE_FELDER);
            } else if (firstFieldBox.getSelectedIndex() == 1) {
                firstCondition.set(3, OPT_ERWEITERTE);
            } else if (firstFieldBox.getSelectedIndex() == 2) {
                if (firstCondition != null) {
                    firstCondition.set(3, OPT_NUMMER);
                }
            } else if (firstFieldBox.getSelectedIndex() == 3) {
                if (firstCondition != null) {
                    firstCondition.set(3, OPT_BEZEICHNUNG);
                }
            } else {
                // Example: index 5 gives feldZeilen entry 1, whose id is stored with mode "2".
                int id = this.idForIndex(firstFieldBox.getSelectedIndex());
                firstCondition.set(3, "2");
                firstCondition.set(4, "" + id);
            }
            this.saveConditions();
            this.refreshTable();
            firstValueField.requestFocus();
            firstValueField.selectAll();
        } else if (wer == 102) {
            firstCondition.set(6, firstValueField.getText());
            this.saveConditions();
            this.refreshTable();
        } else if (wer == 201) {
            if (secondFieldBox.getSelectedIndex() == 0) {
                // The second and third slots may be hidden, so their branches check for null
                // before writing; the first slot is assumed present.
                if (secondCondition != null) {
                    secondCondition.set(3, OPT_ALLE_FELDER);
                }
            } else if (secondFieldBox.getSelectedIndex() == 1) {
                if (secondCondition != null) {
                    secondCondition.set(3, OPT_ERWEITERTE);
                }
            } else if (secondFieldBox.getSelectedIndex() == 2) {
                if (secondCondition != null) {
                    secondCondition.set(3, OPT_NUMMER);
                }
            } else if (secondFieldBox.getSelectedIndex() == 3) {
                if (secondCondition != null) {
                    secondCondition.set(3, OPT_BEZEICHNUNG);
                }
            } else {
                int id = this.idForIndex(secondFieldBox.getSelectedIndex());
                if (secondCondition != null) {
                    secondCondition.set(3, "2");
                    secondCondition.set(4, "" + id);
                }
            }
            this.saveConditions();
            this.refreshTable();
            secondValueField.requestFocus();
            secondValueField.selectAll();
        } else if (wer == 202) {
            if (secondCondition != null) {
                secondCondition.set(6, secondValueField.getText());
            }
            this.saveConditions();
            this.refreshTable();
        } else if (wer == 301) {
            if (thirdFieldBox.getSelectedIndex() == 0) {
                if (thirdCondition != null) {
                    thirdCondition.set(3, OPT_ALLE_FELDER);
                }
            } else if (thirdFieldBox.getSelectedIndex() == 1) {
                if (thirdCondition != null) {
                    thirdCondition.set(3, OPT_ERWEITERTE);
                }
            } else if (thirdFieldBox.getSelectedIndex() == 2) {
                if (thirdCondition != null) {
                    thirdCondition.set(3, OPT_NUMMER);
                }
            } else if (thirdFieldBox.getSelectedIndex() == 3) {
                if (thirdCondition != null) {
                    thirdCondition.set(3, OPT_BEZEICHNUNG);
                }
            } else {
                int id = this.idForIndex(thirdFieldBox.getSelectedIndex());
                if (thirdCondition != null) {
                    thirdCondition.set(3, "2");
                    thirdCondition.set(4, "" + id);
                }
            }
            this.saveConditions();
            this.refreshTable();
            thirdValueField.requestFocus();
            thirdValueField.selectAll();
        } else if (wer == 302) {
            if (thirdCondition != null) {
                thirdCondition.set(6, thirdValueField.getText());
            }
            this.saveConditions();
            this.refreshTable();
        }
    }

    /**
     * Replaces the stored rules for typeId: the old ones are removed first, then the existing
     * conditions are added to table 2320 in slot order. Removing first means a slot dropped by
     * removeFilter is not stored again.
     */
    final void saveConditions() {
        FilterLogic.removeRules(controller, typeId);
        controller.getData().add(2320, firstCondition);
        if (secondCondition != null) {
            controller.getData().add(2320, secondCondition);
        }
        if (thirdCondition != null) {
            controller.getData().add(2320, thirdCondition);
        }
    }

    /**
     * Binds the table. filterSettings is created and filled by applyFilterConditions before
     * TmTabelle.setTabMod receives it. The method then wires the record buttons and builds two
     * menus with TableMenuFactory: one attached to the settings button, and one passed to
     * setBE_und_DoppelClick along with the buttons and their texts.
     */
    private void initTable() {
        // Segment 0, the same segment filterRows reads.
        int segment = 0;
        String newText = controller.s("anlegen");
        newButton.setToolTipText(newText);
        String deleteText = controller.s("loeschen");
        deleteButton.setToolTipText(deleteText);
        String editText = controller.s("aendern");
        editButton.setToolTipText(editText);
        String settingsText = controller.s("tabelleneinstellungen");
        settingsButton.setToolTipText(settingsText);
        filterSettings = new PanelEinstellungListe_Filter_BenDef(controller);
        applyFilterConditions();
        tableModel = TmTabelle.setTabMod(controller, tableId, segment, table, filterSettings);
        newButton.addActionListener(new NewRecordListener(this));
        deleteButton.addActionListener(new DeleteSelectedRowsListener(this, table));
        editButton.addActionListener(new OpenSelectedRowListener(this, table));
        // One listener object, built with this panel, is shared by both menus.
        JournalChangeListener refreshHandler = new JournalChangeListener(this);
        TableMenuFactory.createMenu(controller, settingsButton, tableId, segment, tableModel, table, refreshHandler);
        TmTabelle.setBE_und_DoppelClick(table, TableMenuFactory.createMenu(controller, null, tableId, segment, tableModel, table, refreshHandler), newButton, newText, deleteButton, deleteText, editButton, editText, settingsButton, settingsText);
        // Shows the row count right after binding, in the same bracket format as refreshTable.
        if (countLabel != null) {
            String countText = TmZahl.getZahlToString(controller, table.getRowCount());
            countLabel.setText("[" + countText + "]");
        }
    }
}
