/*
 * Edits one object row from the table chosen by the type id, with a two-column value table on the
 * left and a note on the right. The constructor finds the row whose column 5 holds the parent id
 * and column 6 the index, builds a DictTableModel over it and loads the note from column 4. Table
 * edits and model events reach feldeGeaendert with code 11, which runs save. Save validates the
 * input, copies the note back, writes the row through updateTabelle, and then refreshes the
 * hosting ObjectTabsPanel's table and this tab's name. The updating flag marks that save, so no
 * cell edit is stopped or started while it runs.
 */
package tallelix.editor;

import java.awt.GridLayout;
import java.util.List;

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
import tallelix.columns.TableLayoutSetup;
import tallelix.dict.edit.ComplexCellEditor;
import tallelix.dict.edit.DictCell;
import tallelix.dict.edit.DictCellRenderer;
import tallelix.dict.edit.DictTableModel;

public class FeaturePanel extends JPanel implements InterfaceWaitCursor,
    TmListenersInterface {

  private Controller controller;
  private EditPanel owner;
  /**
   * Null for a panel nested inside another TabbedEditPanel; save then skips refreshing the host.
   */
  private ObjectTabsPanel parentHost;
  /**
   * Set by TabbedEditPanel right after construction through setTabPanel; passed to refreshTabName
   * so the host can rename this tab.
   */
  private TabbedEditPanel tabPanel;
  private DataboxZeile record;
  private int typeId;
  private int parentId;
  private int index;
  private int tableId;

  /**
   * True only while feldeGeaendert runs save(); read by saveNote and FeatureRowSelectionListener.
   */
  boolean updating = false;
  DictTableModel tableModel;

  private boolean initialised = false;

  /**
   * Static and shared by all instances: each construction overwrites it with the type's caption
   * from table 2310, column 5.
   */
  public static String title;

  public FeaturePanel(Controller c, EditPanel owner, int typeId, int parentId,
      int index, ObjectTabsPanel parentHost) {
    initComponents();
    controller = c;
    this.owner = owner;
    this.typeId = typeId;
    this.parentId = parentId;
    this.index = index;
    this.parentHost = parentHost;

    // Uses the same mapping as TabbedEditPanel, so both look up the row in the same table.
    this.tableId = TableLayoutSetup.tabNrOf(typeId);

    //Zeilendaten holen (Spalte 5: Eltern-ID, Spalte 6: Index)
    List<DataboxZeile> zeilen = controller.getData().getTabelle(tableId, 0).getZeilen();
    // Values are matched as strings: parentId 12 and index 0 need column 5 equal to "12" and
    // column 6 equal to "0", and the first match wins. If no such row exists,
    // TabbedEditPanel.initTabs adds one before constructing this panel.
    for (DataboxZeile objZeile : zeilen)
      if (objZeile.get(5).equals("" + parentId)
          && objZeile.get(6).equals("" + index)) {
        record = objZeile;
        break;
      }

    initView();
    // Runs before initListeners, so the TableModelListener lands on the DictTableModel and not on
    // the initial model.
    initTableModel(record);
    initListeners();
    loadNote();

    // From here on code 11 saves; before this point feldeGeaendert ignores events.
    initialised = true;
  }

  private void initView() {
    ((TitledBorder) notePanel.getBorder())
        .setTitle(controller.s("notiz"));

    // Row of table 2310 whose id is the type id; column 5 holds the caption used for the tab.
    DataboxZeile zeile = controller.getData().getTabelle(2310, 0).getObjById(typeId);
    title = zeile.get(5);

    TmTabelle.setStyle(table);
    //Auswahlleisten-Handling initialisieren
    ListSelectionModel selectionModel = table.getSelectionModel();
    // Selecting a row opens its value cell for editing; see FeatureRowSelectionListener.
    selectionModel.addListSelectionListener(
        new FeatureRowSelectionListener(this));
  }


  private void initTableModel(DataboxZeile zeile) {
    // The model reports changes through FeatureChangeListener, which means feldeGeaendert(11).
    tableModel = new DictTableModel(controller, typeId, zeile,
        new FeatureChangeListener(this));
    table.setModel(tableModel);

    ComplexCellEditor cellEditor = new ComplexCellEditor(controller,
        new FeatureDataRefresher(this));
    // Only the value column gets the ComplexCellEditor; its callback reloads the model through
    // FeatureDataRefresher.
    table.getColumnModel().getColumn(1).setCellEditor(cellEditor);
    //Darstellung der Komplex-Zelle
    DictCellRenderer cellRenderer = new DictCellRenderer(controller);
    table.setDefaultRenderer(DictCell.class, cellRenderer);

    TmTabelle.setAligmentRight(table, 0);
  }

  public void loadNote() {
    // Reads the note from column 4, the column saveNote writes.
    noteArea.setText(record.get(4));
  }

  public void saveNote() {
    record.set(4, noteArea.getText());
    // Committing an open cell edit moves its value into the model; this is skipped during a save
    // started by feldeGeaendert.
    if (table.isEditing() && !updating)
      table.getCellEditor().stopCellEditing();
  }


  /**
   * Returns false after showing the message when FehlerMeldungController reports an error; save
   * stops when it gets false.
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
    // Unlike AttributePanel, this registers the note area against this panel with code 11, the
    // code feldeGeaendert answers by saving.
    TmListeners.initListener(this, noteArea, 11);

    TableModel model = table.getModel();
    // Every model event, including the refresh from FeatureDataRefresher, becomes
    // feldeGeaendert(11).
    model.addTableModelListener(
        new FeatureTableModelListener(this));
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

    contentPanel.setLayout(new GridLayout(1, 2));

    // Initial model with four empty rows and the two headers; replaced by the DictTableModel in
    // initTableModel.
    table.setModel(new EditableTableModel(
        new Object[][]{
            {null, null},
            {null, null},
            {null, null},
            {null, null},
        },
        new String[]{
            "Merkmal", "Wert"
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
        if (!initialised)
          return;
        // Brackets save() so saveNote and the selection listener know that a save is running.
        updating = true;
        save();
        updating = false;
        break;
    }
  }

  public void save() {
    // Returns before the wait cursor is set, so a failed validation leaves the cursor and the
    // stored row as they were.
    if (!validateInput())
      return;

    controller.setCursorWait();
    // The note and any open cell edit go into the row before it is written back.
    saveNote();

    // Stores the updated row in the table chosen by the type id.
    controller.getData().updateTabelle(tableId, record);

    // Null for nested panels; otherwise the host list is refreshed and this tab is renamed after
    // getDetailTitle.
    if (parentHost != null) {
      parentHost.refreshTabelle(null);
      parentHost.refreshTabName(tabPanel, getDetailTitle());
    }

    controller.setCursorDefault();
  }

  @Override
  public void setCursorWait() {
  }

  @Override
  public void setCursorDefault() {

  }

  public String getDetailTitle() {
    // Scans column 1 from top to bottom and returns the first non-empty cell text, so values "",
    // "Oak", "Red" give "Oak"; if every cell is empty it returns the localized text for
    // neues_objekt.
    for (int i = 0; i < table.getRowCount(); i++) {
      // The cast relies on the model serving DictCell values in column 1.
      DictCell cell = (DictCell) table.getValueAt(i, 1);
      if (!cell.getText().isEmpty()) {
        return cell.getText();
      }
    }
    return controller.s("neues_objekt");
  }

  public void setTabPanel(TabbedEditPanel tabPanel) {
    this.tabPanel = tabPanel;
  }
}
