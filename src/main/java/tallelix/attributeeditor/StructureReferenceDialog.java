/*
 * Modal dialog for choosing a structure and which of its attributes are displayed. The constructor
 * builds and packs the layout, centres the window, localises texts, shows the given structure's
 * number and name, and fills a checkbox list with that structure's rows from table 2311. The
 * select button opens a picker whose listener replaces structureId, clears selectedIds and
 * rebuilds the list. Save joins the checked ids into a semicolon-terminated string, hands it with
 * structureId to the callback's setReference and hides the dialog; Cancel and Escape only hide it.
 */
package tallelix.attributeeditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxTabelle;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmTextEdit;
import tallelix.columns.AttributeHelper;

public class StructureReferenceDialog extends javax.swing.JDialog implements TmListenersInterface {
  private Controller controller;
  private AttributeEditPanel callback;
  private boolean readOnly;
  /**
   * False during construction and while ReferenceStructureChosenListener rewrites the fields;
   * reported through isFormInitialisiert.
   */
  boolean formInitialized=false;
  /**
   * structureId is the chosen structure's id as text; selectedIds lists attribute ids, each
   * followed by ";", and when empty makes every attribute start checked unless read-only.
   */
  String structureId = "", selectedIds = "";
  /**
   * Replaced by a new CheckBoxList on each buildList; saveSelection reads whichever one is
   * current.
   */
  private CheckBoxList list;
  private JButton cancelButton;
  private JButton saveButton;
  private JButton selectButton;
  private JLabel numberLabel;
  private JLabel nameLabel;
  private JPanel structurePanel;
  private JPanel attributePanel;
  private JPanel listContainer;
  /**
   * Static, so it holds the title set by the most recently constructed dialog, shared by all
   * instances.
   */
  public static String dialogTitle;
  /**
   * Package-private so ReferenceStructureChosenListener can write the picked number and name.
   */
  JTextField numberField;
  JTextField nameField;
  

  /**
   * initComponents runs first because every later step uses its components; controller is assigned
   * only afterwards, so initComponents must not use it.
   */
  public StructureReferenceDialog(Controller controller, AttributeEditPanel callback, String structureId, String selectedIds, boolean readOnly) {
    super(controller.getGui(), true);
    initComponents();
    this.controller = controller;
    this.callback = callback;
    this.structureId = structureId;
    this.selectedIds = selectedIds;
    this.readOnly = readOnly;

    // Centring uses the size that pack computed in initComponents, so it has to come after it.
    this.centerOnScreen();
    this.applyLabels();

    // Overwrites the blanks set by applyLabels when a structure id was given.
    this.loadStructureFields();

    this.buildList();
    
    // In read-only mode only the select button is disabled; the list items are still built
    // enabled.
    if (readOnly) {
      selectButton.setEnabled(false);
    }

    
    this.formInitialized=true;
    
  }

  /**
   * Replaces the design-time texts with strings from controller.s, then blanks both fields and
   * passes them to TmTextEdit.setEnabled with false.
   */
  private void applyLabels() {
    dialogTitle=controller.s("verweis_auf_eine_struktur");
    this.setTitle(dialogTitle);

    ((javax.swing.border.TitledBorder) structurePanel.getBorder()).setTitle(controller.s("struktur"));
    this.numberLabel.setText(controller.s("nummer") + ":");
    this.nameLabel.setText(controller.s("bezeichnung") + ":");
    this.selectButton.setText(controller.s("auswaehlen...") + "");

    ((javax.swing.border.TitledBorder) attributePanel.getBorder()).setTitle(controller.s("angezeigte_attribute"));
    this.saveButton.setText(controller.s("speichern"));
    this.cancelButton.setText(controller.s("abbrechen"));

    this.numberField.setText("");
    this.nameField.setText("");
    TmTextEdit.setEnabled(this.numberField, false);
    TmTextEdit.setEnabled(this.nameField, false);
  }

  /**
   * With an empty structureId the fields stay blank; otherwise number and name are fetched from
   * AttributeHelper.
   */
  private void loadStructureFields() {
    if (!structureId.isEmpty()) {
      String number = AttributeHelper.getNumber(controller, structureId);
      String name = AttributeHelper.getName(controller, structureId);
      this.numberField.setText(number);
      this.nameField.setText(name);
    }
  }

  /**
   * Rebuilds from scratch: a new model and CheckBoxList, filled from table 2311 variant 0 and
   * wrapped in a scroll pane that replaces listContainer's contents. Package-private so the
   * picker's listener can call it after changing structureId.
   */
  final void buildList() {
    DefaultListModel model = new DefaultListModel();
    this.list = new CheckBoxList();

    this.list.setModel(model);

    DataboxTabelle dbAttribute = controller.getData().getTabelle(2311, 0);

    List<DataboxZeile> zeilen = dbAttribute.getZeilen();

    for (DataboxZeile zeile : zeilen) {
      // only rows of the current structure with column 6 = "J" and column 3 = "0"
      if (zeile.get(6).equals("J") && zeile.get(0).equals(""+structureId) && zeile.get(3).equals("0")) {
        String name=zeile.get(1);
        
        
        // The item's id is the row id, which saveSelection later writes into the id string.
        CheckBoxItem item = new CheckBoxItem(name,zeile.getId());

        boolean isSelected = isIdSelected(zeile.getId());

        item.setSelected(isSelected);
        // Items are enabled even in read-only mode, so ToggleCheckOnClick still flips them.
        item.setEnabled(true);

        model.addElement(item);

      }

    }
    // The list sits in a BorderLayout panel inside the scroll pane; one scroll step moves 24
    // pixels.
    JPanel panel = new JPanel();
    JScrollPane scrollPane = new JScrollPane(panel,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    JScrollBar vertBar = scrollPane.getVerticalScrollBar();
    vertBar.setUnitIncrement(24);

    panel.setLayout(new BorderLayout());

    panel.add(list);
    
    // removeAll drops the previous scroll pane and the BorderLayout replaces the GroupLayout from
    // initComponents; pack already ran with that layout's 437-pixel preferred height, so the
    // dialog keeps the size it got then. revalidate and repaint are needed because the children
    // change after layout.
    listContainer.removeAll();
    listContainer.setLayout(new BorderLayout());
    listContainer.add(scrollPane);

    listContainer.revalidate();
    listContainer.repaint();
  }

  /**
   * Compares the id's decimal text with each ";"-separated token. Example: "12;40;" splits into
   * "12" and "40", since split drops the trailing empty token, so id 40 gives true and id 4 gives
   * false.
   */
  private boolean isIdSelected(int id) {

    // without a stored selection every attribute is checked, unless read-only
    if (selectedIds.isEmpty()) {
      if (!this.readOnly) {
        return true;
      }
      return false;
    }

    String[] ids = selectedIds.split(";");

    for (int i = 0; i < ids.length; i++) {
      if (ids[i].equals(""+id)) {
        return true;
      }
    }
    return false;
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    // Builds the design-time layout: a structure panel with number and name fields and the select
    // button, an attribute panel holding listContainer, and the save and cancel buttons; most
    // texts set here are replaced by applyLabels.
    structurePanel = new javax.swing.JPanel();
    numberLabel = new javax.swing.JLabel();
    nameLabel = new javax.swing.JLabel();
    nameField = new javax.swing.JTextField();
    numberField = new javax.swing.JTextField();
    selectButton = new javax.swing.JButton();
    attributePanel = new javax.swing.JPanel();
    listContainer = new javax.swing.JPanel();
    cancelButton = new javax.swing.JButton();
    saveButton = new javax.swing.JButton();

    // Closing through the window frame disposes the dialog, while Cancel, Escape and Save only
    // hide it.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    structurePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Struktur"));

    numberLabel.setText("Nummer:");

    nameLabel.setText("Bezeichnung:");

    nameField.setText("jTextField8");

    numberField.setText("jTextField7");

    selectButton.setText("auswählen...");
    selectButton.addActionListener(new OpenDictionaryAction(this));

    javax.swing.GroupLayout structurePanelLayout = new javax.swing.GroupLayout(structurePanel);
    structurePanel.setLayout(structurePanelLayout);
    structurePanelLayout.setHorizontalGroup(
      structurePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(structurePanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(structurePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(nameLabel)
          .addComponent(numberLabel))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(structurePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(structurePanelLayout.createSequentialGroup()
            .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(selectButton)
            .addGap(0, 38, Short.MAX_VALUE))
          .addComponent(nameField))
        .addContainerGap())
    );
    structurePanelLayout.setVerticalGroup(
      structurePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(structurePanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(structurePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(numberLabel)
          .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(selectButton))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(structurePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(nameLabel)
          .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    attributePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Angezeigte Attribute"));

    listContainer.setBackground(new java.awt.Color(102, 255, 255));

    javax.swing.GroupLayout listContainerLayout = new javax.swing.GroupLayout(listContainer);
    listContainer.setLayout(listContainerLayout);
    listContainerLayout.setHorizontalGroup(
      listContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    // Gives the still empty container a preferred height of 437 pixels, which pack uses to size
    // the dialog.
    listContainerLayout.setVerticalGroup(
      listContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 437, Short.MAX_VALUE)
    );

    javax.swing.GroupLayout attributePanelLayout = new javax.swing.GroupLayout(attributePanel);
    attributePanel.setLayout(attributePanelLayout);
    attributePanelLayout.setHorizontalGroup(
      attributePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(attributePanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(listContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    attributePanelLayout.setVerticalGroup(
      attributePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(attributePanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(listContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );

    // Icons are loaded from the classpath root; a missing resource makes getResource return null
    // and the ImageIcon constructor throw.
    cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
    cancelButton.setText("Abbrechen");
    cancelButton.addActionListener(new CancelAction(this));

    saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
    saveButton.setText("Speichern");
    saveButton.addActionListener(new SaveAction(this));

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(structurePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(attributePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addGap(0, 0, Short.MAX_VALUE)
            .addComponent(saveButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(cancelButton)))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(structurePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(attributePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(cancelButton)
          .addComponent(saveButton))
        .addContainerGap())
    );

    // Sizes the dialog from these layouts; the constructor centres it afterwards using this size.
    pack();
  }

  /**
   * Opens the structure picker: a new DetailPanel supplies the list configuration, which is
   * switched to variant 1, sized 650 by 600 and has the PDF, print, export and refresh buttons and
   * the second filter hidden; the filter gets condition 7 with "J". The chosen row reaches
   * ReferenceStructureChosenListener, and the event argument is ignored.
   */
  void openDictionaryDialog(ActionEvent evt) {
    InterfacePanelEinstellungen_Detail detail = new DetailPanel(controller);

    PanelEinstellungListeConfig config = detail.getConfig();

    config.setPanelDetailHide(true);
    config.setTabellenVariante(1);

    config.setButtonPDFHide(true);
    config.setButtonPrintHide(true);
    config.setButtonExportHide(true);
    config.setButtonRefreshHide(true);
    config.setFilter2Hide(true);

    config.setDialogSize(new java.awt.Dimension(650, 600));

    PanelEinstellungListe_Filter_BenDef filter = new PanelEinstellungListe_Filter_BenDef(controller);
    filter.addBedingung(7, "J");

    DialogEinstellungenDict dlg = new DialogEinstellungenDict(controller, new PE_TAB(controller, detail, filter),
        new ReferenceStructureChosenListener(this));

    dlg.setVisible(true);

  }

  /**
   * Only hides the dialog; nothing is passed to the callback, so unsaved checkbox changes stay
   * only in the hidden dialog.
   */
  final void hideDialog(ActionEvent evt) {
    setVisible(false);
  }

  final void saveAndClose(ActionEvent evt) {
    this.saveSelection();
  }

  /**
   * Also registers the Escape key. Example: a 1920 by 1080 screen and a 600 by 500 dialog give the
   * location (660, 290).
   */
  private void centerOnScreen() {
    this.registerEscapeKey();

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation((screenSize.width - this.getWidth()) / 2, (screenSize.height - this.getHeight()) / 2);
  }

  private void registerEscapeKey() {
    ActionListener escapeAction = new CloseOnEscapeAction(this);
    KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    // WHEN_IN_FOCUSED_WINDOW fires the action whichever component inside the dialog has focus.
    getRootPane().registerKeyboardAction(escapeAction, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  // TmListenersInterface

  public boolean isFormInitialisiert() {
    // True outside the constructor and the picker listener's rewrite of the fields.
    return formInitialized;
  }

  /**
   * A change notification with id 0 saves and hides the dialog like the Save button; any other id
   * is ignored.
   */
  public void feldeGeaendert(int id) {
    if (id == 0) {
      this.saveSelection();
    }
    
  }

  /**
   * Joins checked ids in list order, each followed by ";", so checked ids 12 and 40 give "12;40;".
   * With none checked the result is "", which on reopening with that value checks every attribute
   * unless read-only.
   */
  private void saveSelection() {
    
    String newSelectedIds="";
    
    List<CheckBoxItem> items = this.list.getSelectedItems();
    
    for (CheckBoxItem cbi : items) {
      newSelectedIds+=cbi.getId()+";";
    }
    
    // Passes the current structureId, which the picker may have replaced since the dialog opened.
    callback.setReference(this.structureId, newSelectedIds);

    
    // Hides without disposing, so the caller can still reuse or dispose the dialog.
    this.setVisible(false);
  }


}
