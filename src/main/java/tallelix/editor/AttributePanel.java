/*
 * Shows a record's attributes as a two-column table on the left and its note in a text area on the
 * right, inside a panel owned by an EditPanel. The constructor builds the widgets, replaces the
 * initial table model with a DictTableModel, attaches listeners and loads the note from column 4
 * of the record. Table edits reach feldeGeaendert with code 11, both from the model's change
 * callback and from a TableModelListener, and that code asks the owning EditPanel to save. The
 * saving flag is set only during that save. While it is set, saveRecord does not stop the cell
 * editor and the row selection listener does not start one.
 */
package tallelix.editor;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tallelix.dict.edit.ComplexCellEditor;
import tallelix.dict.edit.DictCell;
import tallelix.dict.edit.DictCellRenderer;
import tallelix.dict.edit.DictTableModel;

public class AttributePanel extends JPanel implements InterfaceWaitCursor,
    TmListenersInterface {

  private Controller controller;
  private EditPanel owner;
  private DataboxZeile record;
  private int recordId;
  private int typeId;

  /**
   * True only while feldeGeaendert is running owner.save(); read by saveRecord and
   * AttributeRowSelectionListener.
   */
  boolean saving = false;
  /**
   * Package-visible so AttributeDataRefresher can reload it; holds the DictTableModel once
   * initTableModel has run.
   */
  DictTableModel tableModel;

  /**
   * Set at the end of the constructor; until then feldeGeaendert ignores code 11, so events fired
   * while building do not trigger a save.
   */
  private boolean initialised = false;

  /**
   * Static, so all instances share it and each construction overwrites it with the localized text
   * for the key stammdaten.
   */
  public static String title;

  public AttributePanel(Controller c, EditPanel owner, DataboxZeile record,
      int recordId, int typeId) {
    // Widgets must exist before the init steps below touch the table and note area.
    initComponents();
    controller = c;
    this.owner = owner;
    this.record = record;
    this.recordId = recordId;
    this.typeId = typeId;

    initView();
    initTableModel(record);
    // Must follow initTableModel: it attaches the TableModelListener to whatever model the table
    // holds, which by now is the DictTableModel rather than the initial AttributeTableModel.
    initListeners();
    loadRecord(record);

    initialised = true;
  }

  private void initView() {
    title = controller.s("stammdaten");

    ((TitledBorder) notePanel.getBorder()).setTitle(controller.s("notiz"));

    TmTabelle.setStyle(table);
    //Auswahlleisten-Handling initialisieren
    ListSelectionModel selectionModel = table.getSelectionModel();
    // Selecting a row opens the value editor in that row; see AttributeRowSelectionListener.
    selectionModel.addListSelectionListener(
        new AttributeRowSelectionListener(this));
  }


  private void initTableModel(DataboxZeile zeile) {
    // The model is built from the controller, type id and record, and reports changes through
    // AttributeChangeListener, which means feldeGeaendert(11).
    tableModel = new DictTableModel(controller, typeId, zeile, new AttributeChangeListener(this));
    table.setModel(tableModel);

    ComplexCellEditor cellEditor = new ComplexCellEditor(controller,
        new AttributeDataRefresher(this));
    // Only column 1, the value column, gets the ComplexCellEditor; when it calls back,
    // AttributeDataRefresher reloads the model.
    table.getColumnModel().getColumn(1).setCellEditor(cellEditor);
    //Darstellung der Komplex-Zelle
    DictCellRenderer cellRenderer = new DictCellRenderer(controller);
    // Cells whose column class is DictCell are drawn by DictCellRenderer.
    table.setDefaultRenderer(DictCell.class, cellRenderer);

    TmTabelle.setAligmentRight(table, 0);
  }

  public void loadRecord(DataboxZeile zeile) {
    // A null record leaves recordId and the note area unchanged; otherwise recordId follows the
    // new record and the note comes from column 4.
    if (zeile != null) recordId = zeile.getId();

    if (zeile == null) return;

    noteArea.setText(zeile.get(4));
  }

  public void saveRecord(DataboxZeile zeile) {
    record = zeile;
    // The note goes to column 4, the same column loadRecord reads, and the passed record becomes
    // the current one.
    record.set(4, noteArea.getText());
    // Stopping the editor commits the value being typed into the table model; this is skipped
    // while the saving flag is set, so a save started by feldeGeaendert does not also end the
    // edit.
    if (table.isEditing() && !saving)
      table.getCellEditor().stopCellEditing();
  }

  public boolean isEditing() {
    return table.isEditing();
  }


  /**
   * Builds a FehlerMeldungController from the controller; if it reports an error the message is
   * shown and false is returned, otherwise true.
   */
  public boolean validateInput() {
    FehlerMeldungController errorController = new FehlerMeldungController(controller);
    if (errorController.istFehlerhaft()) {
      errorController.showFehlermeldung();
      return false;
    } else
      return true;
  }

  private void initListeners() {
    // Registers the note area under code 1 against the owning EditPanel rather than this panel;
    // this panel's own feldeGeaendert does nothing for code 1.
    TmListeners.initListener(owner, noteArea, 1);

    TableModel model = table.getModel();
    // Each TableModelEvent the model fires, including the full refresh from
    // AttributeDataRefresher, becomes feldeGeaendert(11) and thus a save.
    model.addTableModelListener(
        new AttributeTableModelListener(this));
  }

  private void initComponents() {
    buttonGroup = new ButtonGroup();
    secondButtonGroup = new ButtonGroup();
    contentPanel = new JPanel();
    leftPanel = new JPanel();
    tableScroll = new JScrollPane();
    table = new JTable();
    rightPanel = new JPanel();
    notePanel = new JPanel();
    noteScroll = new JScrollPane();
    noteArea = new JTextArea();

    // Two equal columns: the table panel on the left and the note panel on the right, added in
    // that order below.
    contentPanel.setLayout(new GridLayout(1, 2));

    // Initial model with four empty rows; initTableModel replaces it with a DictTableModel.
    table.setModel(new AttributeTableModel(
        new Object[][]{
            {null, null},
            {null, null},
            {null, null},
            {null, null},
        },
        new String[]{
            "Attribut", "Wert"
        }
    ));
    table.setRowHeight(22);
    table.setRowSelectionAllowed(false);
    table.getTableHeader().setReorderingAllowed(false);
    tableScroll.setViewportView(table);

    GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
    leftPanel.setLayout(leftPanelLayout);
    leftPanelLayout.setHorizontalGroup(
        leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE))
    );
    leftPanelLayout.setVerticalGroup(
        leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE)
                .addContainerGap())
    );

    contentPanel.add(leftPanel);

    // Default title; initView replaces it with the localized text for the key notiz.
    notePanel.setBorder(BorderFactory.createTitledBorder("Notiz"));

    noteArea.setColumns(20);
    noteArea.setFont(UIManager.getFont("TextField.font"));
    noteArea.setRows(5);
    noteScroll.setViewportView(noteArea);

    GroupLayout notePanelLayout = new GroupLayout(notePanel);
    notePanel.setLayout(notePanelLayout);
    notePanelLayout.setHorizontalGroup(
        notePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(notePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(noteScroll, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
                .addContainerGap())
    );
    notePanelLayout.setVerticalGroup(
        notePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(notePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(noteScroll, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                .addContainerGap())
    );

    GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
    rightPanel.setLayout(rightPanelLayout);
    rightPanelLayout.setHorizontalGroup(
        rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(notePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short
                    .MAX_VALUE))
    );
    rightPanelLayout.setVerticalGroup(
        rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(notePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short
                .MAX_VALUE)
    );

    contentPanel.add(rightPanel);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 791, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short
                .MAX_VALUE)
    );
  }

  private ButtonGroup buttonGroup;
  private ButtonGroup secondButtonGroup;
  private JPanel contentPanel;
  private JPanel rightPanel;
  private JPanel leftPanel;
  private JPanel notePanel;
  private JScrollPane tableScroll;
  private JScrollPane noteScroll;
  JTable table;
  private JTextArea noteArea;

  public boolean isFormInitialisiert() {
    return initialised;
  }

  @Override
  public void feldeGeaendert(int feld) {
    switch (feld) {
      case 1:
        break;
      case 11:
        // Events that arrive during construction are dropped.
        if (!initialised)
          return;
        // The flag brackets owner.save() so saveRecord and the selection listener can tell that a
        // save is in progress.
        saving = true;
        owner.save();
        saving = false;
        break;
    }
  }

  @Override
  public void setCursorWait() {
  }

  @Override
  public void setCursorDefault() {

  }

}
