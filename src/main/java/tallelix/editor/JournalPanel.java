/*
 * Shows a filterable table of the child rows of one type that belong to one parent row, with one
 * search row and up to two extra filter rows, each made of a field combo, an operator button and a
 * value field. The constructor builds the widgets, reads the selectable fields from table 2311,
 * loads or creates the three filter rules, wires listeners and then builds the table model over a
 * PanelEinstellungListe_Filter_BenDef. Every edit in a filter row arrives in feldeGeaendert, which
 * writes the rule columns, stores all rules again through saveFilters and calls refreshIfReady.
 * refreshIfReady rebuilds the conditions in applyFilters, where the rules narrow the parent's rows
 * one after another into a list of allowed ids, and then reloads the table and its row count. The
 * formInitialised flag keeps this refresh path idle until the constructor has finished.
 */
package tallelix.editor;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import tallelix.columns.FilterLogic;
import tallelix.columns.TableLayoutSetup;
import tallelix.dict.edit.TableMenuFactory;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.miListe.InterfaceOpenReiter;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.gui.andere.DialogPrintPdf;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmExportTabelle;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmZahl;

/**
 * Implements InterfaceWaitCursor through setCursorWait and setCursorDefault, which act on the
 * table only, and TmListenersInterface through feldeGeaendert, which receives the codes passed to
 * TmListeners.initListener in registerListeners.
 */
public class JournalPanel extends javax.swing.JPanel implements InterfaceWaitCursor, TmListenersInterface {

  //---------------------------
  //  Fenstertitel
  //---------------------------
  public static String journalTitle;

  //---------------------------
  //  Hilfsvariablen
  //---------------------------
  int typeId;
  /**
   * Id of the parent row; only rows whose column 5 equals it are listed, both through the standard
   * condition in applyFilters and through the row scan in filterEntries.
   */
  private int parentRowId;
  /**
   * Table number derived from the child type by TableLayoutSetup.tabNrOf; filterEntries scans its
   * rows and setupTable builds the model and both menus on it.
   */
  private int tableId;

  /**
   * Rule of the search row, loaded with slot 0; resetFilters, saveFilters and updateVisibility use
   * it without a null check, so it must not be null.
   */
  DataboxZeile searchFilter;
  /**
   * Rules of the optional first and second filter rows; null means the row is closed, and
   * updateVisibility, removeFilterRow, addFilterRow, resetFilters, saveFilters and feldeGeaendert
   * test for that before using them.
   */
  DataboxZeile firstFilter;
  DataboxZeile secondFilter;
  /**
   * Condition set passed to the table model; created in setupTable and cleared and refilled on
   * every applyFilters call, so it is null until setupTable runs.
   */
  private PanelEinstellungListe_Filter_BenDef filterSettings;
  /**
   * Model built by TmTabelle.setTabMod in setupTable; refreshIfReady skips the reload and the
   * count while it is null.
   */
  TabellenModell tableModel;

  //---------------------------
  //  Aktive Einträge dieser
  //  Art für die Spaltenauswahl
  //---------------------------
  private List feldZeilen;

  //---------------------------
  //  Offset für Einträge
  //  "alle Felder" und "erweiterte Suche"
  //---------------------------
  private final int indexOffset = 2;

  //---------------------------
  //  Initialisiert als Türsteher
  //---------------------------
  private boolean formInitialised;

  public JournalPanel(final Controller controller, final EditPanel editPanel, final int childTypeId, final int parentRowId, final InterfaceOpenReiter tab) {
    // Kept false until the last step so that refreshIfReady ignores any listener callback raised
    // while combos and fields are being filled or before filterSettings exists.
    formInitialised = false;
    // Creates all widgets first, since every later step writes texts, items, visibility or
    // listeners into them.
    initComponents();

    this.controller = controller;

    this.editPanel = editPanel;
    typeId = childTypeId;
    this.parentRowId = parentRowId;
    this.tabOpener = tab;
    // Must be set before setupTable, which builds the model and menus for this table number.
    tableId = TableLayoutSetup.tabNrOf(childTypeId);

    // Called with the same type id before any data for this type is read by loadEntries or
    // setupTable.
    TableLayoutSetup.initDefaults(controller, childTypeId);

    applyTexts();

    // loadEntries fills the combos and loads the three rules that updateVisibility then reads, so
    // these two calls cannot swap.
    loadEntries();
    updateVisibility();

    // Listeners are attached after the combos have been filled and before setupTable creates
    // filterSettings; callbacks from now until the end of the constructor still reach
    // feldeGeaendert but stop in refreshIfReady because formInitialised is false.
    registerListeners();

    // Creates filterSettings, applies the loaded rules once and builds the table model and its
    // menus.
    setupTable();

    addMouseListeners();

    formInitialised = true;
  }

  //---------------------------
  //  Texte anwenden
  //---------------------------
  private void applyTexts() {
    // Sets the shared static title that savePdf, exportTable and printTable read; each new panel
    // overwrites it for all instances.
    JournalPanel.journalTitle = controller.s("journal");
    addButton.setText(controller.s("hinzufuegen"));
    addButton.setToolTipText(controller.s("hinzufuegen"));

    editButton.setToolTipText(controller.s("aendern"));
    deleteButton.setToolTipText(controller.s("loeschen"));
    refreshButton.setToolTipText(controller.s("aktualisieren"));

    settingsButton.setToolTipText(controller.s("tabelleneinstellungen"));
    removeFilterButton.setToolTipText(controller.s("filter_loeschen"));
    addFilterButton.setToolTipText(controller.s("filter_hinzufuegen"));

    deleteFilterButton.setToolTipText(controller.s("loeschen"));

    TmTabelle.setStyle(table);
  }

  //---------------------------
  //  Passende Einträge der
  //  Art auflisten
  //---------------------------
  private void loadEntries() {
    // feldZeilen holds the fields offered in the three column combos; combo position i (i of 2 or
    // more) maps to feldZeilen position i minus indexOffset.
    feldZeilen = new ArrayList<>();

    for (DataboxZeile entry : controller.getData().getTabelle(2311, 0).getZeilen()) {
      // Keeps rows of table 2311 whose column 6 is "J", whose column 0 equals this type id and
      // whose column 3 is "0" or "3"; all other rows are skipped.
      if (entry.get(6).equals("J") && entry.get(0).equals("" + typeId)
          && (entry.get(3).equals("0") || entry.get(3).equals("3"))) {

        if (entry.get(3).equals("3")) {
          // For column 3 equal to "3", the display name in column 1 is replaced by column 5 of the
          // table 2310 row whose id is stored in column 5 of this entry; if no such row exists the
          // entry keeps its own name.
          final DataboxZeile eintrag = controller.getData().getTabelle(2310, 0).getObjById(entry.get(5));
          if (eintrag != null) {
            entry.set(1, eintrag.get(5));
          }
        }

        feldZeilen.add(entry);
      }
    }

    // Sorting happens before the combos are filled, because findComboIndex and getEntryId assume
    // the combo order equals the list order.
    Collections.sort(feldZeilen, new NameComparator());

    fillComboBox(searchFieldCombo);
    fillComboBox(firstCombo);
    fillComboBox(secondCombo);

    // Slots 0, 1 and 2 load the search rule and the two filter rules; updateVisibility treats a
    // null first or second rule as a closed row.
    searchFilter = FilterLogic.findOrCreateRule(controller, typeId, 0);
    firstFilter = FilterLogic.findOrCreateRule(controller, typeId, 1);
    secondFilter = FilterLogic.findOrCreateRule(controller, typeId, 2);
  }

  //---------------------------
  //  Filter ausblenden/anzeigen
  //---------------------------
  final void updateVisibility() {
    // Each optional row is shown exactly when its rule exists; the hidden combos are switched off
    // again inside fillFilterRow.
    final boolean firstVisible = firstFilter != null;
    firstLabel.setVisible(firstVisible);
    firstCombo.setVisible(firstVisible);
    firstSwitchButton.setVisible(firstVisible);
    firstField.setVisible(firstVisible);
    firstHiddenCombo.setVisible(firstVisible);

    final boolean secondVisible = secondFilter != null;
    secondLabel.setVisible(secondVisible);
    secondCombo.setVisible(secondVisible);
    secondSwitchButton.setVisible(secondVisible);
    secondField.setVisible(secondVisible);
    secondHiddenCombo.setVisible(secondVisible);

    // The "+" button is offered only while the second slot is free, and the "-" button only while
    // the first row exists.
    if (secondFilter == null) {
      addFilterButton.setVisible(true);
    } else {
      addFilterButton.setVisible(false);
    }
    if (firstFilter != null) {
      removeFilterButton.setVisible(true);
    } else {
      removeFilterButton.setVisible(false);
    }

    // Only existing rules are copied into their rows, since fillFilterRow reads columns of the
    // rule it is given.
    fillFilterRow(searchFilter, searchFieldCombo, searchSwitchButton, searchField, hiddenCombo);
    if (firstFilter != null) {
      fillFilterRow(firstFilter, firstCombo, firstSwitchButton, firstField, firstHiddenCombo);
    }
    if (secondFilter != null) {
      fillFilterRow(secondFilter, secondCombo, secondSwitchButton, secondField, secondHiddenCombo);
    }
  }

  //---------------------------
  //  Filterzeile anpassen
  //  (Symbole setzen, etc.)
  //---------------------------
  private void fillFilterRow(final DataboxZeile filter, final JComboBox combo, final JButton switchButton, final JTextField field,
      final JComboBox hiddenCombo) {
    // Column 3 selects the combo entry: "0" and "1" pick the two fixed entries, any other value
    // looks up the field id stored in column 4, and an id no longer in feldZeilen falls back to
    // index 0.
    hiddenCombo.setVisible(false);
    if (filter.get(3).equals("0")) {
      combo.setSelectedIndex(0);
    } else if (filter.get(3).equals("1")) {
      combo.setSelectedIndex(1);
    } else {
      final int comboIndex = findComboIndex(filter.get(4));
      combo.setSelectedIndex(comboIndex);
    }
    // Column 5 holds the operator code shown as icon on the switch button, column 6 the value
    // text.
    FilterPanel.setOperatorIcon(controller, switchButton, filter.get(5));
    field.setText(filter.get(6));
    // Operator "9" hides the value field; filterEntries likewise applies a "9" rule even when its
    // value is empty.
    if (filter.get(5).equals("9")) {
      field.setVisible(false);
    } else {
      field.setVisible(true);
    }
  }

  //---------------------------
  //  Dropdowns mit Daten füllen
  //---------------------------
  private void fillComboBox(final JComboBox combo) {
    // Every combo starts with the two fixed entries that indexOffset accounts for, followed by one
    // entry per feldZeilen row in list order.
    combo.removeAllItems();
    combo.addItem(controller.s("alle_felder"));
    combo.addItem(controller.s("erweiterte_suche"));

    for (final DataboxZeile eintrag : (List<DataboxZeile>) feldZeilen) {
      String kurz = eintrag.get(1);
      // Names longer than 20 characters are cut to 17 characters plus "...", so the shown text is
      // at most 20 long; a 25-character name shows its first 17 characters and "...". Only the
      // display is shortened; lookups go by position.
      if (kurz.length() > 20) {
        kurz = kurz.substring(0, 17) + "...";
      }
      combo.addItem(kurz);
    }
  }

  //---------------------------
  //  Finde Index für
  //  gewählte Option
  //---------------------------
  private int findComboIndex(final String fieldId) {
    // Counts list positions from 0 and adds the two fixed entries: with ids 17 and 42 in
    // feldZeilen, fieldId "42" sits at position 1 and returns 3, while an unknown id returns 0.
    int index = -1;
    for (final DataboxZeile eintrag : (List<DataboxZeile>) feldZeilen) {
      index++;
      if (fieldId.equals("" + eintrag.getId())) {
        return index + indexOffset;
      }
    }
    return 0;
  }

  //---------------------------
  //  Item-ID aus Combo-Index
  //---------------------------
  private int getEntryId(final int comboIndex) {
    // Inverse of findComboIndex: combo index 3 reads feldZeilen position 1; callers pass only
    // indexes of 2 or more, since smaller ones would give a negative list position.
    return ((DataboxZeile) feldZeilen.get(comboIndex - indexOffset)).getId();
  }

  //---------------------------
  //  Listener registrieren
  //---------------------------
  private void registerListeners() {
    // Each widget gets its own code, and feldeGeaendert dispatches on these codes: the hundreds
    // pick the row (1 search, 2 first, 3 second), the units pick combo (1) or value field (2).
    TmListeners.initListener(this, searchFieldCombo, 101);
    TmListeners.initListener(this, searchField, 102);
    TmListeners.initListener(this, firstCombo, 201);
    TmListeners.initListener(this, firstField, 202);
    TmListeners.initListener(this, secondCombo, 301);
    TmListeners.initListener(this, secondField, 302);
  }

  //---------------------------
  //  Maus-Listener für die
  //  Operator-Buttons
  //---------------------------
  private void addMouseListeners() {
    // Each operator button gets its own adapter holding this panel; the action listeners attached
    // in initComponents lead to the empty onSearchSwitchButton, onFirstSwitchButton and
    // onSecondSwitchButton.
    searchSwitchButton.addMouseListener(new SearchFilterMenuAdapter(this));
    firstSwitchButton.addMouseListener(new FirstFilterMenuAdapter(this));
    secondSwitchButton.addMouseListener(new SecondFilterMenuAdapter(this));
  }

  //---------------------------
  //  Initialisiert die
  //  Swing-Komponenten des Formulars
  //---------------------------
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {
    // Texts, tooltips and combo items set in this method are overwritten by applyTexts,
    // fillComboBox and fillFilterRow for the widgets those methods touch; the pdf, export and
    // print tooltips stay as set here.
    buttonGroupA = new javax.swing.ButtonGroup();
    buttonGroupB = new javax.swing.ButtonGroup();
    contentPanel = new javax.swing.JPanel();
    addButton = new javax.swing.JButton();
    editButton = new javax.swing.JButton();
    deleteButton = new javax.swing.JButton();
    countLabel = new javax.swing.JLabel();
    settingsButton = new javax.swing.JButton();
    tableScroll = new javax.swing.JScrollPane();
    table = new javax.swing.JTable();
    refreshButton = new javax.swing.JButton();
    pdfButton = new javax.swing.JButton();
    exportButton = new javax.swing.JButton();
    printButton = new javax.swing.JButton();
    filterHolder = new javax.swing.JPanel();
    filterBar = new javax.swing.JPanel();
    searchFieldCombo = new javax.swing.JComboBox<>();
    searchSwitchButton = new javax.swing.JButton();
    searchField = new javax.swing.JTextField();
    hiddenCombo = new javax.swing.JComboBox<>();
    firstLabel = new javax.swing.JLabel();
    firstCombo = new javax.swing.JComboBox<>();
    firstSwitchButton = new javax.swing.JButton();
    firstField = new javax.swing.JTextField();
    firstHiddenCombo = new javax.swing.JComboBox<>();
    secondLabel = new javax.swing.JLabel();
    secondCombo = new javax.swing.JComboBox<>();
    secondSwitchButton = new javax.swing.JButton();
    secondField = new javax.swing.JTextField();
    secondHiddenCombo = new javax.swing.JComboBox<>();
    removeFilterButton = new javax.swing.JButton();
    addFilterButton = new javax.swing.JButton();
    deleteFilterButton = new javax.swing.JButton();

    addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
    addButton.setText("Teilnehmer");
    addButton.setToolTipText("");
    addButton.setName(""); // NOI18N

    editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
    editButton.setToolTipText("");

    deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
    deleteButton.setToolTipText("");

    countLabel.setText("[0]");

    settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/einst24.png"))); // NOI18N
    settingsButton.setToolTipText("");

    table.setModel(new ReadOnlyTableModel(
        new Object[][]{
          {null, null, null, null},
          {null, null, null, null},
          {null, null, null, null},
          {null, null, null, null}},
        new String[]{
          "Title 1", "Title 2", "Title 3", "Title 4"}));
    // With auto-resize off, column widths stay as set and the scroll pane scrolls horizontally
    // when they exceed its width.
    table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    table.setRowHeight(20);
    table.getTableHeader().setReorderingAllowed(false);
    tableScroll.setViewportView(table);
    table.getAccessibleContext().setAccessibleName("");

    refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
    // Refresh reloads through refreshTable with the current conditions; it does not rebuild them
    // from the filter rules.
    refreshButton.addActionListener(new RefreshButtonListener(this));

    pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
    pdfButton.setToolTipText("Als pdf-Datei speichern");
    pdfButton.setFocusPainted(false);
    pdfButton.addActionListener(new PdfButtonListener(this));

    exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
    exportButton.setToolTipText("Exportieren");
    exportButton.setFocusPainted(false);
    exportButton.addActionListener(new ExportButtonListener(this));

    printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
    printButton.setToolTipText("Drucken");
    printButton.setFocusPainted(false);
    printButton.setMaximumSize(new java.awt.Dimension(57, 33));
    printButton.setMinimumSize(new java.awt.Dimension(57, 33));
    printButton.setPreferredSize(new java.awt.Dimension(57, 33));
    printButton.addActionListener(new PrintButtonListener(this));

    filterHolder.setLayout(new javax.swing.BoxLayout(filterHolder, javax.swing.BoxLayout.LINE_AXIS));

    // Both filter panels lay out left to right, and the 24-pixel maximum height keeps the filter
    // bar as tall as its operator buttons.
    filterBar.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 24));
    filterBar.setLayout(new javax.swing.BoxLayout(filterBar, javax.swing.BoxLayout.LINE_AXIS));

    searchFieldCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Alle Felder", "Item 1", "Item 2", "Item 3", "Item 4"}));
    filterBar.add(searchFieldCombo);

    searchSwitchButton.setToolTipText("Zwischen");
    searchSwitchButton.setBorder(null);
    searchSwitchButton.setBorderPainted(false);
    searchSwitchButton.setMaximumSize(new java.awt.Dimension(24, 24));
    searchSwitchButton.setMinimumSize(new java.awt.Dimension(24, 24));
    searchSwitchButton.setPreferredSize(new java.awt.Dimension(24, 24));
    searchSwitchButton.addActionListener(new SearchSwitchButtonListener(this));
    filterBar.add(searchSwitchButton);

    searchField.setAlignmentX(0.0F);
    searchField.setMargin(new java.awt.Insets(2, 0, 2, 0));
    searchField.setMaximumSize(new java.awt.Dimension(90, 24));
    searchField.setPreferredSize(new java.awt.Dimension(90, 24));
    filterBar.add(searchField);

    hiddenCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    // hiddenCombo and its two siblings are added to the bar, but fillFilterRow hides each of them
    // whenever its row is filled.
    filterBar.add(hiddenCombo);

    firstLabel.setText("     ");
    filterBar.add(firstLabel);

    firstCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    filterBar.add(firstCombo);

    firstSwitchButton.setToolTipText("Zwischen");
    firstSwitchButton.setBorder(null);
    firstSwitchButton.setBorderPainted(false);
    firstSwitchButton.setMaximumSize(new java.awt.Dimension(24, 24));
    firstSwitchButton.setMinimumSize(new java.awt.Dimension(24, 24));
    firstSwitchButton.setPreferredSize(new java.awt.Dimension(24, 24));
    firstSwitchButton.addActionListener(new FirstSwitchButtonListener(this));
    filterBar.add(firstSwitchButton);

    firstField.setText("jTextField1");
    firstField.setMaximumSize(new java.awt.Dimension(90, Integer.MAX_VALUE));
    firstField.setMinimumSize(new java.awt.Dimension(90, 22));
    firstField.setPreferredSize(new java.awt.Dimension(90, 22));
    filterBar.add(firstField);

    firstHiddenCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    filterBar.add(firstHiddenCombo);

    secondLabel.setText("     ");
    filterBar.add(secondLabel);

    secondCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    filterBar.add(secondCombo);

    secondSwitchButton.setToolTipText("Zwischen");
    secondSwitchButton.setBorder(null);
    secondSwitchButton.setBorderPainted(false);
    secondSwitchButton.setMaximumSize(new java.awt.Dimension(24, 24));
    secondSwitchButton.setMinimumSize(new java.awt.Dimension(24, 24));
    secondSwitchButton.setPreferredSize(new java.awt.Dimension(24, 24));
    secondSwitchButton.addActionListener(new SecondSwitchButtonListener(this));
    filterBar.add(secondSwitchButton);

    secondField.setText("jTextField3");
    secondField.setMaximumSize(new java.awt.Dimension(90, Integer.MAX_VALUE));
    secondField.setMinimumSize(new java.awt.Dimension(90, 22));
    secondField.setPreferredSize(new java.awt.Dimension(90, 22));
    filterBar.add(secondField);

    secondHiddenCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    filterBar.add(secondHiddenCombo);

    removeFilterButton.setText("-");
    removeFilterButton.setToolTipText("Zwischen");
    removeFilterButton.setBorder(null);
    removeFilterButton.setBorderPainted(false);
    removeFilterButton.setMaximumSize(new java.awt.Dimension(24, 24));
    removeFilterButton.setMinimumSize(new java.awt.Dimension(24, 24));
    removeFilterButton.setPreferredSize(new java.awt.Dimension(24, 24));
    removeFilterButton.addActionListener(new RemoveFilterButtonListener(this));
    filterBar.add(removeFilterButton);

    addFilterButton.setText("+");
    addFilterButton.setToolTipText("Zwischen");
    addFilterButton.setBorder(null);
    addFilterButton.setBorderPainted(false);
    addFilterButton.setMaximumSize(new java.awt.Dimension(24, 24));
    addFilterButton.setMinimumSize(new java.awt.Dimension(24, 24));
    addFilterButton.setPreferredSize(new java.awt.Dimension(24, 24));
    addFilterButton.addActionListener(new AddFilterButtonListener(this));
    filterBar.add(addFilterButton);

    deleteFilterButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/operators_16/delete16.png"))); // NOI18N
    deleteFilterButton.setToolTipText("Zwischen");
    deleteFilterButton.setBorder(null);
    deleteFilterButton.setBorderPainted(false);
    deleteFilterButton.setMaximumSize(new java.awt.Dimension(24, 24));
    deleteFilterButton.setMinimumSize(new java.awt.Dimension(24, 24));
    deleteFilterButton.setPreferredSize(new java.awt.Dimension(24, 24));
    deleteFilterButton.addActionListener(new DeleteFilterButtonListener(this));
    filterBar.add(deleteFilterButton);

    filterHolder.add(filterBar);

    javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
    contentPanel.setLayout(contentPanelLayout);
    // The table scroll pane spans the full width below one row of buttons, filters, count label
    // and settings button; the stretching gap before countLabel pushes the count and settings
    // button to the right edge.
    contentPanelLayout.setHorizontalGroup(
        contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(contentPanelLayout.createSequentialGroup()
        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 1413, Short.MAX_VALUE)
        .addGroup(contentPanelLayout.createSequentialGroup()
        .addComponent(addButton)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(18, 18, 18)
        .addComponent(filterHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(countLabel)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)))
        .addContainerGap())
    );
    // All top-row widgets share one height band, with countLabel alone moved down 9 pixels inside
    // it; the table takes the remaining height below.
    contentPanelLayout.setVerticalGroup(
        contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(contentPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
        .addComponent(addButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(editButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(deleteButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(settingsButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(contentPanelLayout.createSequentialGroup()
        .addGap(9, 9, 9)
        .addComponent(countLabel))
        .addComponent(refreshButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(printButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(pdfButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(exportButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(filterHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE))
    );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
        .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
  }// </editor-fold>//GEN-END:initComponents

  //---------------------------
  //  Liste neu laden
  //---------------------------
  void refreshTable(final ActionEvent evt) {
    // Reloads through the existing model and filterSettings without calling applyFilters, then
    // shows the table's row count formatted by TmZahl in square brackets.
    TmTabelle.refreshTabelle(tableModel, null, table);
    countLabel.setText("[" + TmZahl.getZahlToString(controller, table.getRowCount()) + "]");
  }

  //---------------------------
  //  PDF speichern
  //---------------------------
  final void savePdf(final ActionEvent evt) {
    // Uses the static journalTitle as document title.
    new DialogPrintPdf(controller, table, journalTitle, this).speichernAlsPdf();
  }

  //---------------------------
  //  Export
  //---------------------------
  final void exportTable(final ActionEvent evt) {
    // The file name is the title, a space and the date text from TmDatum.getCurDatum.
    final String filename = journalTitle + " " + TmDatum.getCurDatum(controller);
    TmExportTabelle.export(controller, table, filename);
  }

  //---------------------------
  //  Drucken
  //---------------------------
  final void printTable(final ActionEvent evt) {
    // Same dialog as savePdf, but sends the table to the printer.
    new DialogPrintPdf(controller, table, journalTitle, this).drucken();
  }

  //---------------------------
  //  Operator-Button der Suche
  //  (ohne Aktion)
  //---------------------------
  final void onSearchSwitchButton(final ActionEvent evt) {
  }

  //---------------------------
  //  Operator-Button Filter 1
  //  (ohne Aktion)
  //---------------------------
  final void onFirstSwitchButton(final ActionEvent evt) {
  }

  //---------------------------
  //  Operator-Button Filter 2
  //  (ohne Aktion)
  //---------------------------
  final void onSecondSwitchButton(final ActionEvent evt) {
  }

  //---------------------------
  //  Filter löschen
  //---------------------------
  final void removeFilterRow(final ActionEvent evt) {
    // Closes the second row when it exists, otherwise the first; the combo is reset and the text
    // cleared before the rule is dropped, and "-" hides only once no optional row remains.
    if (secondFilter == null) {
      firstLabel.setVisible(false);
      firstCombo.setVisible(false);
      firstCombo.setSelectedIndex(0);
      firstSwitchButton.setVisible(false);
      firstField.setVisible(false);
      firstField.setText("");
      firstFilter = null;
      removeFilterButton.setVisible(false);
    } else {
      secondLabel.setVisible(false);
      secondCombo.setVisible(false);
      secondCombo.setSelectedIndex(0);
      secondSwitchButton.setVisible(false);
      secondField.setVisible(false);
      secondField.setText("");
      secondFilter = null;
    }
    // After any removal a slot is free again, so "+" becomes available; saveFilters then stores
    // only the rules still open.
    addFilterButton.setVisible(true);
    saveFilters();
  }

  //---------------------------
  //  Weiterer Filter
  //  (zweiter Filter öffnen,
  //  dann dritter Filter)
  //---------------------------
  final void addFilterRow(final ActionEvent evt) {
    // Opens the first row if it is closed, else the second; the rule is a fresh object from
    // controller.newDto, so any rule stored earlier for that slot is replaced when saveFilters
    // runs.
    if (firstFilter == null) {
      firstLabel.setVisible(true);
      firstCombo.setVisible(true);
      firstCombo.setSelectedIndex(0);
      firstSwitchButton.setVisible(true);
      firstField.setVisible(true);
      firstField.setText("");
      FilterPanel.setOperatorIcon(controller, firstSwitchButton, "0");
      firstFilter = controller.newDto();
      // Column 0 holds the type id, column 2 the slot number that loadEntries also passes to
      // findOrCreateRule, column 3 "0" matches combo index 0 selected above and column 5 "0"
      // matches the operator icon set above.
      firstFilter.set(0, "" + typeId);
      firstFilter.set(2, "1");
      firstFilter.set(3, "0");
      firstFilter.set(4, "");
      firstFilter.set(5, "0");
    } else {
      secondLabel.setVisible(true);
      secondCombo.setVisible(true);
      secondCombo.setSelectedIndex(0);
      secondSwitchButton.setVisible(true);
      secondField.setVisible(true);
      secondField.setText("");
      FilterPanel.setOperatorIcon(controller, secondSwitchButton, "0");
      secondFilter = controller.newDto();
      secondFilter.set(0, "" + typeId);
      secondFilter.set(2, "2");
      secondFilter.set(3, "0");
      secondFilter.set(4, "");
      secondFilter.set(5, "0");
      // With both optional rows open there is no further slot, so "+" hides.
      addFilterButton.setVisible(false);
    }
    removeFilterButton.setVisible(true);
    saveFilters();
  }

  //---------------------------
  //  Filterregeln zurücksetzen
  //---------------------------
  final void resetFilters(final ActionEvent evt) {
    // Returns every row to combo index 0 and operator "0" and clears all value texts; fields are
    // shown again because operator "9" may have hidden them. The code here writes only column 5 of
    // each existing rule directly.
    searchFieldCombo.setSelectedIndex(0);
    firstCombo.setSelectedIndex(0);
    secondCombo.setSelectedIndex(0);
    FilterPanel.setOperatorIcon(controller, searchSwitchButton, "0");
    FilterPanel.setOperatorIcon(controller, firstSwitchButton, "0");
    FilterPanel.setOperatorIcon(controller, secondSwitchButton, "0");
    searchFilter.set(5, "0");
    searchField.setVisible(true);
    if (firstFilter != null) {
      firstFilter.set(5, "0");
      firstField.setVisible(true);
    }
    if (secondFilter != null) {
      secondFilter.set(5, "0");
      secondField.setVisible(true);
    }
    searchField.setText("");
    firstField.setText("");
    secondField.setText("");
    // Stores the rules, then rebuilds the conditions and reloads the table.
    saveFilters();
    refreshIfReady();
  }

  //---------------------------
  //  Filter angewandt?
  //  Liste neu laden?
  //---------------------------
  public void refreshIfReady() {
    // Returns while the constructor is still running, when filterSettings may not exist yet and
    // applyFilters would use it.
    if (!formInitialised) {
      return;
    }

    // applyFilters runs even without a model; only the reload and the count need tableModel.
    applyFilters();
    if (tableModel == null) {
      return;
    }
    TmTabelle.refreshTabelle(tableModel, null, table);
    countLabel.setText("[" + TmZahl.getZahlToString(controller, table.getRowCount()) + "]");
  }

  //---------------------------
  //  Filter setzen
  //  Automatische Aktualisierung
  //---------------------------
  private void applyFilters() {
    // The wait cursor is shown on the table while the rules are matched against the rows, and
    // reset at the end.
    setCursorWait();
    // Filterregeln initialisieren
    filterSettings.removeAllBedingungen();

    // Standardregeln (für das Fenster zwingend):
    filterSettings.addBedingung(5, "" + parentRowId);
    // The standard conditions limit the table to the parent row through column 5 and add a test on
    // column 6 with value "-1", the same columns filterEntries checks when it scans the whole
    // table.
    filterSettings.addBedingung(6, "-1", 5);

    // Interne Filterregeln, die auf der Oberfläche definiert werden
    List liste = null;
    // Rules are chained in order search, first, second: a null list means no rule has applied yet,
    // each applied rule narrows the previous result, and missing or empty rules pass the list on
    // unchanged. Example: search empty, first keeps rows 4 and 9, second keeps 9, so only id 9 is
    // allowed.
    liste = filterEntries(liste, searchFilter);
    liste = filterEntries(liste, firstFilter);
    liste = filterEntries(liste, secondFilter);

    // If no rule applied, liste stays null and only the standard conditions hold; if rules applied
    // but nothing matched, an empty id list is still added as condition -1.
    if (liste != null) {
      final List ids = new ArrayList();
      for (final DataboxZeile eintrag : (List<DataboxZeile>) liste) {
        ids.add("" + eintrag.getId());
      }
      filterSettings.addBedingung(-1, ids);
    }
    setCursorDefault();
  }

  //---------------------------
  //  Eine Filterregel auf die Zeilen anwenden;
  //  ohne Vorliste werden die Zeilen der Tabelle geprüft
  //---------------------------
  private List filterEntries(List list, DataboxZeile filter) {
    // A closed row leaves the list as it is, keeping null when no earlier rule applied.
    if (filter == null) {
      return list;
    }

    // do not apply empty filter
    if (filter.get(6).isEmpty() && !filter.get(5).equals("9")) {
      // An empty value skips the rule unless the operator is "9", which is applied without a
      // value.
      return list;
    }

    final List newList = new ArrayList();
    // The first applied rule scans every row of tableId for this parent, skipping rows whose
    // column 6 is "-1"; later rules test only the rows that survived, so the result is the
    // intersection of all applied rules.
    if (list == null) {
      for (final DataboxZeile value : controller.getData().getTabelle(tableId, 0).getZeilen()) {
        if (value.get(5).equals("" + parentRowId) && !value.get(6).equals("-1")
            && FilterLogic.matchesRow(controller, value, typeId, filter)) {
          newList.add(value);
        }
      }
    } else {
      for (final DataboxZeile value : (List<DataboxZeile>) list) {
        if (FilterLogic.matchesRow(controller, value, typeId, filter)) {
          newList.add(value);
        }
      }
    }
    // Once a rule applies, a new list is returned, possibly empty.
    return newList;
  }

  //---------------------------
  //  Liste aufbauen
  //---------------------------
  private void setupTable() {
    // Button texts are read here and handed to setBE_und_DoppelClick at the end.
    String addButtonText = controller.s("hinzufuegen");
    String deleteButtonText = controller.s("loeschen");
    String editButtonText = controller.s("aendern");
    String settingsButtonText = controller.s("einstellungen");

    // filterSettings is created and filled before setTabMod receives it, so the first load of the
    // model already honours the stored rules.
    filterSettings = new PanelEinstellungListe_Filter_BenDef(controller);
    applyFilters();
    tableModel = TmTabelle.setTabMod(controller, tableId, 0, table, filterSettings);
    if (countLabel != null) {
      countLabel.setText("[" + TmZahl.getZahlToString(controller, table.getRowCount()) + "]");
    }

    // Neuer Eintrag
    addButton.addActionListener(new NewEntryActionListener(this));
    // Zeilen löschen
    deleteButton.addActionListener(new DeleteRowsActionListener(this, table));
    // Zeilen bearbeiten
    editButton.addActionListener(new OpenRowActionListener(this, table));

    // Tabelle neu laden
    final ReloadListener reloadListener = new ReloadListener(this);

    // Einstellungen
    TableMenuFactory.createMenu(controller, settingsButton, tableId, 0, tableModel, table, reloadListener);

    // Menü ohne Button und Doppelklick
    TmTabelle.setBE_und_DoppelClick(table, TableMenuFactory.createMenu(controller, null, tableId, 0, tableModel,
        table,
        reloadListener), addButton, addButtonText, deleteButton, deleteButtonText, editButton, editButtonText, settingsButton,
        settingsButtonText);
  }

  //---------------------------
  //  Ist Türsteher aktiv?
  //---------------------------
  public boolean isFormInitialisiert() {
    return formInitialised;
  }

  /**
   * Dispatches on the codes from registerListeners; code 0 only refreshes. Combo codes write
   * column 3 as "0" for index 0, "1" for index 1, or "2" with the chosen field id in column 4 for
   * later indexes. Value codes copy the text into column 6. For a closed optional row the rule is
   * left alone, but saveFilters and refreshIfReady still run.
   */
  @Override
  public void feldeGeaendert(int code) {
    // Tabelleneinstellungen
    if (code == 0) {
      refreshIfReady();
    } // Suche:
    // Suchspalte
    else if (code == 101) {
      if (searchFieldCombo.getSelectedIndex() == 0) {
        searchFilter.set(3, "0");
      } // Alle Felder
      else if (searchFieldCombo.getSelectedIndex() == 1) {
        searchFilter.set(3, "1");
      } // Erweiterte Suche
      else {
        // getEntryId maps the combo index back to a field id; index 2 yields the id of the first
        // feldZeilen entry.
        final int id = getEntryId(searchFieldCombo.getSelectedIndex());
        searchFilter.set(3, "2");
        searchFilter.set(4, "" + id);
      }
      saveFilters();
      refreshIfReady();

      // Focus moves to the value field with its text selected, so typing replaces the current
      // search value.
      searchField.requestFocus();
      searchField.selectAll();
    } // Suchwert
    else if (code == 102) {
      // The whole current text is stored on each event, so column 6 matches the field afterwards.
      searchFilter.set(6, searchField.getText());
      saveFilters();
      refreshIfReady();
    } // Filterspalte 1
    else if (code == 201) {
      if (firstCombo.getSelectedIndex() == 0) {
        if (firstFilter != null) {
          firstFilter.set(3, "0");
        } // Alle Felder
      } else if (firstCombo.getSelectedIndex() == 1) {
        if (firstFilter != null) {
          firstFilter.set(3, "1");
        } // Erweiterte Suche
      } else {
        final int id = getEntryId(firstCombo.getSelectedIndex());
        if (firstFilter != null) {
          firstFilter.set(3, "2");
          firstFilter.set(4, "" + id);
        }
      }
      saveFilters();
      refreshIfReady();

      firstField.requestFocus();
      firstField.selectAll();
    } // Filterwert 1
    else if (code == 202) {
      if (firstFilter != null) {
        firstFilter.set(6, firstField.getText());
      }
      saveFilters();
      refreshIfReady();
    } // Filterspalte 2
    else if (code == 301) {
      if (secondCombo.getSelectedIndex() == 0) { // Alle Felder
        if (secondFilter != null) {
          secondFilter.set(3, "0");
        }
      } else if (secondCombo.getSelectedIndex() == 1) { // Erweiterte Suche
        if (secondFilter != null) {
          secondFilter.set(3, "1");
        }
      } else {
        final int id = getEntryId(secondCombo.getSelectedIndex());
        if (secondFilter != null) {
          secondFilter.set(3, "2");
          secondFilter.set(4, "" + id);
        }
      }
      saveFilters();
      refreshIfReady();

      secondField.requestFocus();
      secondField.selectAll();
    } // Filterwert 2
    else if (code == 302) {
      if (secondFilter != null) {
        secondFilter.set(6, secondField.getText());
      }
      saveFilters();
      refreshIfReady();
    }
  }

  /**
   * Deletes the stored rules of this type through FilterLogic.removeRules and re-adds the current
   * ones to table 2320, so after each call the stored set matches the open rows and a closed row's
   * rule is gone.
   */
  final void saveFilters() {
    FilterLogic.removeRules(controller, typeId);
    controller.getData().add(2320, searchFilter);
    if (firstFilter != null) {
      controller.getData().add(2320, firstFilter);
    }
    if (secondFilter != null) {
      controller.getData().add(2320, secondFilter);
    }
  }

  
  
  
  /**
   * Both cursor methods act on the table only, not on the whole panel.
   */
  public void setCursorWait(){
    table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
  }
  public void setCursorDefault(){
    table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Widgets declared without the private modifier can be reached from other classes in this
   * package.
   */
  private ButtonGroup buttonGroupA;
  private ButtonGroup buttonGroupB;
  private JComboBox hiddenCombo;
  JTextField searchField;
  private JComboBox searchFieldCombo;
  JButton searchSwitchButton;
  private JComboBox firstHiddenCombo;
  JTextField firstField;
  private JComboBox firstCombo;
  private JLabel firstLabel;
  JButton firstSwitchButton;
  private JComboBox secondHiddenCombo;
  JTextField secondField;
  private JComboBox secondCombo;
  private JLabel secondLabel;
  JButton secondSwitchButton;
  private JButton deleteFilterButton;private JButton addFilterButton;
  private JButton removeFilterButton;
  private JButton refreshButton;
  private JButton pdfButton;
  private JButton printButton;
  private JButton exportButton;
  private JButton deleteButton;
  private JButton editButton;
  private JButton settingsButton;
  private JButton addButton;
  private JLabel countLabel;
  private JTable table;
  private JPanel contentPanel;
  private JPanel filterBar;
  private JPanel filterHolder;
  private JScrollPane tableScroll;
  // Ende von Variablendeklaration//GEN-END:variables

  //---------------------------
  //  Controller und
  //  aufrufende Komponenten
  //---------------------------
  InterfaceOpenReiter tabOpener;
  /**
   * Edit panel and controller handed to the constructor; the controller supplies texts, data
   * tables and new rule objects.
   */
  InterfacePanel_Edit editPanel;
  Controller controller;
}
