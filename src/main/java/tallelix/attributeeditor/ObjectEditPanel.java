/*
 * Edit form for one object row, used through InterfacePanel_Edit. setObjToGui loads a row, or
 * prepares a new one when given null; sindEingabenKorrekt validates the inputs; setGuiToObj writes
 * the fields back into a row. For a new row a number is proposed from a prefix and a counter kept
 * as DB settings, skipping numbers other rows in table FilterTablePanel.tabNr already use. Saving
 * stores that counter, keeps prefix and last number per object id through NummerGenerator, and
 * makes the main window reload its tabs. A root-object checkbox enables a tab-label field that
 * feldeGeaendert keeps in step with the name field.
 */
package tallelix.attributeeditor;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import tallelix.filter.ui.FilterTablePanel;
import tallelix.tabs.MainWindow;
import tallelix.columns.NummerGenerator;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.InterfaceOpenReiter;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmTextEdit;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;
import tmtemplate.tmUtils.TmZeit;

public class ObjectEditPanel extends JPanel implements InterfacePanel_Edit {

    private Controller controller;

    private DataboxZeile currentRow;
    /**
     * Creation timestamp, shown in the form and saved in column 0. nummerExists also uses it to
     * tell this row apart from the others.
     */
    private String createdTimestamp;
    private String updatedTimestamp;

    /**
     * Becomes true only at the end of the constructor, after the listeners are attached, and is
     * reported by isFormInitialisiert.
     */
    private boolean formInitialised = false;
    /**
     * These are settings keys for the number prefix and the last used counter, with the table
     * number appended. FilterTablePanel.tabNr is read once, when this class is initialized.
     */
    public static String praefixKey = "num.praefix." + FilterTablePanel.tabNr;
    public static String nummerKey = "num.nummer." + FilterTablePanel.tabNr;
    /**
     * Stays 0 until setObjToGui prepares a new row. setGuiToObj writes it back to the settings
     * only when it is non-zero.
     */
    private int nummerCounter;
    private InterfaceOpenReiter openReiter;
    
    /**
     * Holds the id of the loaded row, or the id of a fresh DTO for a new row. While it is 0,
     * setGuiToObj leaves the target row's id unchanged.
     */
    private int objId = 0;
    /**
     * Holds the sort position read from column 9. A value of -1 makes setGuiToObj place the row
     * after the highest existing index.
     */
    private int sortIndex = -1;

    private JCheckBox wurzelCheckBox;
    private JLabel nummerLabel;
    private JLabel lastNummerLabel;
    private JLabel reiterLabel;
    private JLabel bezeichnungLabel;
    private JLabel updatedDateLabelText;
    private JLabel createdDateLabelText;
    private JLabel createdDateLabel;
    private JLabel createdTimeLabel;
    private JLabel updatedDateLabel;
    private JLabel updatedTimeLabel;
    private JLabel praefixLabel;
    private JPanel stammdatenPanel;
    private JPanel nummerierungPanel;
    private JTextField nummerField;
    private JTextField bezeichnungField;
    private JTextField praefixField;
    private JTextField lastNummerField;
    private JTextField reiterField;


    public ObjectEditPanel(Controller controller, InterfaceOpenReiter openReiter, DataboxZeile zeile, boolean wurzelObj) {
        // Must run first, since every later step uses the components it creates.
        buildGui();
        this.controller = controller;
        this.openReiter = openReiter;
        this.currentRow = zeile;
        wurzelCheckBox.setSelected(wurzelObj);
        // Enables the tab-label field only when the root checkbox starts out selected.
        updateReiterFieldState();
        setTexts();
        setListeners();
        formInitialised = true;
    }

  @Override
  public String getPanelTitelEdit() {
    return controller.s("aendern");
  }

  @Override
  public String getPanelTitelNew() {
    return controller.s("hinzufuegen");
  }

  private void setTexts() {
    ((TitledBorder) stammdatenPanel.getBorder()).setTitle(controller.s("stammdaten"));
    createdDateLabelText.setText(controller.s("createdt") + ":");
    updatedDateLabelText.setText(controller.s("updatedt") + ":");
    nummerLabel.setText(controller.s("nummer") + ":");
    bezeichnungLabel.setText(controller.s("bezeichnung") + ":");
    wurzelCheckBox.setText(controller.s("wurzelobjekt"));
    reiterLabel.setText(controller.s("reiter-bezeichnung") + ":");
    ((TitledBorder) nummerierungPanel.getBorder()).setTitle(controller.s("nummerierung"));
    praefixLabel.setText(controller.s("praefix") + ":");
    lastNummerLabel.setText(controller.s("zuletzt_vergebene_nummer") + ":");

    // Both timestamps start at the current time, so a new row gets equal created and updated
    // values. setObjToGui overwrites each one only when the loaded row's column is non-empty.
    createdTimestamp = TmTimestamp.getCurTimeStamp();
    updatedTimestamp = createdTimestamp;

    nummerField.setText("");
    bezeichnungField.setText("");
    praefixField.setText("");
    // Starts at "0" so the last-number field holds a parsable number before any row is loaded,
    // which sindEingabenKorrekt requires.
    lastNummerField.setText("0");
    reiterField.setText("");

    TmTextEdit.addKontextmenu(controller, nummerField);
    TmTextEdit.addKontextmenu(controller, bezeichnungField);
    TmTextEdit.addKontextmenu(controller, praefixField);
    TmTextEdit.addKontextmenu(controller, lastNummerField);
    TmTextEdit.addKontextmenu(controller, reiterField);
  }

  @Override
  public void setObjToGui(DataboxZeile row) {
    currentRow = row;

    // A null row means a new object. It gets an id from a fresh DTO and a proposed number built
    // from the stored prefix plus the next free counter value.
    if (row == null) {
      objId = controller.newDto().getId();
      String praefixString = controller.getDBEinstellung(praefixKey);
      if (praefixString == null) {
        praefixString = "";
      }
      // Example: with prefix "A" and stored counter 7, "A8" is tried first. If another row with a
      // different creation timestamp already has "A8", then "A9" is tried, and so on.
      nummerCounter = controller.getDBEinstellungInt(nummerKey);
      nummerCounter++;
      while (nummerExists(controller, praefixString + nummerCounter, createdTimestamp)) {
        nummerCounter++;
      }
      nummerField.setText(praefixString + nummerCounter);
    }
    else {
      objId = row.getId();
      // When a timestamp column is empty, the panel keeps the timestamp it already holds.
      if (!row.get(0).isEmpty()) {
        createdTimestamp = row.get(0);
      }
      if (!row.get(2).isEmpty()) {
        updatedTimestamp = row.get(2);
      }
    }
    // The timestamp labels are filled for both new and loaded rows, before the early return below.
    createdDateLabel.setText(TmDatum.getGuiDatumAusTS(controller, createdTimestamp));
    createdTimeLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), createdTimestamp));
    updatedDateLabel.setText(TmDatum.getGuiDatumAusTS(controller, updatedTimestamp));
    updatedTimeLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), updatedTimestamp));

    // Focus is requested before the early return, so a new row also starts with the cursor in the
    // name field.
    bezeichnungField.requestFocus();
    // For a new row only the number was filled, and all other fields keep their current content.
    if (row == null) {
      return;
    }

    nummerField.setText(row.get(4));
    bezeichnungField.setText(row.get(5));
    // Column 8 holds "J" for root objects; any other value, including an empty one, clears the
    // checkbox.
    if (row.get(8).equals("J")) {
      wurzelCheckBox.setSelected(true);
    }
    else {
      wurzelCheckBox.setSelected(false);
    }
    // Runs again because the checkbox state may have just changed.
    updateReiterFieldState();

    // Prefix and last number come from NummerGenerator, keyed by object id, not from the row's
    // columns.
    praefixField.setText(NummerGenerator.getPrefix(controller, objId));
    lastNummerField.setText("" + NummerGenerator.getLastNumber(controller, objId));
    // The fallback -1 marks an unknown sort position, which setGuiToObj later replaces with the
    // highest index plus one.
    sortIndex = TmUtils.pars(row.get(9), -1);
    reiterField.setText(row.get(10));
  }

  @Override
  public void setGuiToObj(DataboxZeile row) {
    // The stored counter is the one used for the proposed number, even if the user edited the
    // number field afterwards.
    if (this.nummerCounter != 0) {
      controller.setDBEinstellung(nummerKey, nummerCounter+"");
    }
    if (objId != 0) {
      row.setId(objId);
    }
    row.set(0, createdTimestamp);
    // An empty updated column marks a first save, so it gets the creation time; otherwise it gets
    // the current time.
    if (row.get(2).isEmpty()) {
      row.set(2, createdTimestamp);
    }
    else {
      row.set(2, TmTimestamp.getCurTimeStamp());
    }

    row.set(4, nummerField.getText());
    row.set(5, bezeichnungField.getText());
    // Column 7 is always set to "J" here, and ObjectTablePanel lists only rows that carry "J" in
    // this column.
    row.set(7, "J");

    if (wurzelCheckBox.isSelected()) {
      row.set(8, "J");
    }
    else {
      row.set(8, "N");
    }

    // Prefix and last number are stored outside the row, per object id. pars gets 0 as its
    // fallback, while sindEingabenKorrekt reports text for which pars falls back.
    NummerGenerator.setPrefix(controller, objId, praefixField.getText());
    int lastNumber = TmUtils.pars(lastNummerField.getText(), 0);
    NummerGenerator.setLastNumber(controller, objId, lastNumber);
    // Example: if the highest column-9 value in table 2310 is 4, a row with no known position gets
    // 5. If that table has no readable values, maxSortIndex returns -1 and the row gets 0.
    if (sortIndex == -1) {
      int max = maxSortIndex();
      row.set(9, ""+(max + 1));
    }
    else {
      row.set(9, sortIndex+"");
    }
    // Column 10 holds the tab label. After this, the main window reloads its tabs; the cast
    // expects the controller's GUI to be a MainWindow.
    row.set(10, reiterField.getText());

    ((MainWindow) controller.getGui()).reloadTabs();

  }

  @Override
  public boolean sindEingabenKorrekt() {
    // Errors are collected first, so a single message can report every problem at once.
    FehlerMeldungController errController = new FehlerMeldungController(controller);
    // The duplicate check runs only for a non-empty number. It skips rows whose creation timestamp
    // equals this one, so the row's own number does not count.
    if (nummerField.getText().isEmpty()) {
      errController.addFehlerLeeresFeld(controller.s("nummer"));
    } else
    if (nummerExists(controller, nummerField.getText(), createdTimestamp)) {
      errController.addFehlerNummerVorhanden();
    }
    // -22 is the fallback passed to pars, so unreadable text is reported here; a typed value of
    // -22 is reported as well.
    if (TmUtils.pars(lastNummerField.getText(), -22) == -22) {
      errController.addFehlerInkorrektesFeld(controller.s("nummer"));
    }
    // A root object needs a tab label before it can be saved.
    if (wurzelCheckBox.isSelected() && reiterField.getText().isEmpty()) {
      errController.addFehlerLeeresFeld(controller.s("bezeichnung"));
    }
    if (errController.istFehlerhaft()) {
      errController.showFehlermeldung();
      return false;
    }
    return true;
  }

  private void setListeners() {
    // Ids 3 and 4 are the cases feldeGeaendert switches on: 3 for name edits and 4 for checkbox
    // changes.
    TmListeners.initListener(this, bezeichnungField, 3);
    TmListeners.initListener(this, wurzelCheckBox, 4);
  }

  // true if another row (with a different creation timestamp) already uses this number
  public static boolean nummerExists(Controller controller, String nummerFieldText, String ownCreatedDate) {
    // This is a linear scan of column 4 over all rows of table FilterTablePanel.tabNr. Rows are
    // told apart only by column 0, so a row with the same creation timestamp counts as this row.
    for (DataboxZeile zeile : controller.getData().getTabelle(FilterTablePanel.tabNr, 0).getZeilen()) {
      if (zeile.get(4).equals(nummerFieldText) && !zeile.get(0).equals(ownCreatedDate)) {
        return true;
      }
    }
    return false;
  }

  // highest sort number (column 9) in the object table, -1 if none
  private int maxSortIndex() {
    int max = -1;
    for (DataboxZeile zeile : controller.getData().getTabelle(2310, 0).getZeilen()) {
      // Rows whose column 9 cannot be parsed count as -1, so they never raise the maximum.
      int zahl = TmUtils.pars(zeile.get(9), -1);
      if (zahl > max) {
        max = zahl;
      }
    }
    return max;
  }

   @SuppressWarnings("unchecked")
   private void buildGui() {

     stammdatenPanel = new JPanel();
     nummerLabel = new JLabel();
     bezeichnungLabel = new JLabel();
     nummerField = new JTextField();
     bezeichnungField = new JTextField();
     updatedDateLabelText = new JLabel();
     createdDateLabelText = new JLabel();
     createdDateLabel = new JLabel();
     createdTimeLabel = new JLabel();
     updatedDateLabel = new JLabel();
     updatedTimeLabel = new JLabel();
     wurzelCheckBox = new JCheckBox();
     reiterField = new JTextField();
     reiterLabel = new JLabel();
     nummerierungPanel = new JPanel();
     praefixLabel = new JLabel();
     lastNummerLabel = new JLabel();
     praefixField = new JTextField();
     lastNummerField = new JTextField();

     // The texts below are layout placeholders. setTexts replaces most of them, while the date and
     // time labels are replaced only by setObjToGui.
     stammdatenPanel.setBorder(BorderFactory.createTitledBorder("Stammdaten"));

     nummerLabel.setText("Nummer:");

     bezeichnungLabel.setText("Bezeichnung:");

     nummerField.setText("jTextField1");

     bezeichnungField.setText("jTextField2");

     updatedDateLabelText.setText("updatedt:");

     createdDateLabelText.setText("createdt:");

     createdDateLabel.setText("jLabel5");

     createdTimeLabel.setText("jLabel6");

     updatedDateLabel.setText("jLabel7");

     updatedTimeLabel.setText("jLabel8");

     wurzelCheckBox.setText("Wurzelobjekt");

     reiterField.setText("jTextField5");

     reiterLabel.setText("Reiter-Bezeichnung:");

     // Labels stack right-aligned in one column and inputs left-aligned in the next. The number
     // field is fixed at 90 pixels, while the name and tab-label fields stretch.
     GroupLayout stammdatenPanelLayout = new GroupLayout(stammdatenPanel);
     stammdatenPanel.setLayout(stammdatenPanelLayout);
     stammdatenPanelLayout.setHorizontalGroup(
       stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
       .addGroup(stammdatenPanelLayout.createSequentialGroup()
         .addContainerGap()
         .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
           .addComponent(createdDateLabelText)
           .addComponent(updatedDateLabelText)
           .addComponent(bezeichnungLabel)
           .addComponent(nummerLabel)
           .addComponent(reiterLabel))
         .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
         .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
           .addComponent(bezeichnungField)
           .addGroup(stammdatenPanelLayout.createSequentialGroup()
             .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(wurzelCheckBox)
               .addComponent(nummerField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
               .addGroup(stammdatenPanelLayout.createSequentialGroup()
                 .addComponent(createdDateLabel)
                 .addGap(18, 18, 18)
                 .addComponent(createdTimeLabel))
               .addGroup(stammdatenPanelLayout.createSequentialGroup()
                 .addComponent(updatedDateLabel)
                 .addGap(18, 18, 18)
                 .addComponent(updatedTimeLabel)))
             .addGap(0, 0, Short.MAX_VALUE))
           .addComponent(reiterField))
         .addContainerGap())
     );
     // Rows run from top to bottom: created, updated, number, name, checkbox, then tab label. The
     // closing gap grows so the rows stay at the top.
     stammdatenPanelLayout.setVerticalGroup(
       stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
       .addGroup(stammdatenPanelLayout.createSequentialGroup()
         .addContainerGap()
         .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
           .addComponent(createdDateLabelText)
           .addComponent(createdDateLabel)
           .addComponent(createdTimeLabel))
         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
         .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
           .addComponent(updatedDateLabelText)
           .addComponent(updatedDateLabel)
           .addComponent(updatedTimeLabel))
         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
         .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
           .addComponent(nummerLabel)
           .addComponent(nummerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
         .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
           .addComponent(bezeichnungLabel)
           .addComponent(bezeichnungField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
         .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
         .addComponent(wurzelCheckBox)
         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
         .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
           .addComponent(reiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
           .addComponent(reiterLabel))
         .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
     );

     nummerierungPanel.setBorder(BorderFactory.createTitledBorder("Nummirierung"));

     praefixLabel.setText("Pr\u00e4fix:");

     lastNummerLabel.setText("Zulezt vergebene Nummer:");

     praefixField.setText("jTextField3");

     lastNummerField.setText("jTextField4");

     GroupLayout nummerierungPanelLayout = new GroupLayout(nummerierungPanel);
     nummerierungPanel.setLayout(nummerierungPanelLayout);
     // The non-resizable field group makes the last-number field as wide as the prefix field,
     // whose preferred width is 90.
     nummerierungPanelLayout.setHorizontalGroup(
       nummerierungPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
       .addGroup(nummerierungPanelLayout.createSequentialGroup()
         .addContainerGap()
         .addGroup(nummerierungPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
           .addComponent(lastNummerLabel)
           .addComponent(praefixLabel))
         .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
         .addGroup(nummerierungPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
           .addComponent(praefixField, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
           .addComponent(lastNummerField))
         .addContainerGap(168, Short.MAX_VALUE))
     );
     nummerierungPanelLayout.setVerticalGroup(
       nummerierungPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
       .addGroup(nummerierungPanelLayout.createSequentialGroup()
         .addContainerGap()
         .addGroup(nummerierungPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
           .addComponent(praefixLabel)
           .addComponent(praefixField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
         .addGroup(nummerierungPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
           .addComponent(lastNummerLabel)
           .addComponent(lastNummerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
         .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
     );

     // Both titled panels stretch to the full width. Vertically they keep their preferred heights,
     // with the base-data panel above the numbering panel.
     GroupLayout layout = new GroupLayout(this);
     this.setLayout(layout);
     layout.setHorizontalGroup(
       layout.createParallelGroup(GroupLayout.Alignment.LEADING)
       .addGroup(layout.createSequentialGroup()
         .addContainerGap()
         .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
           .addComponent(stammdatenPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
           .addComponent(nummerierungPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
         .addContainerGap())
     );
     layout.setVerticalGroup(
       layout.createParallelGroup(GroupLayout.Alignment.LEADING)
       .addGroup(layout.createSequentialGroup()
         .addContainerGap()
         .addComponent(stammdatenPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
         .addComponent(nummerierungPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
         .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
     );
   }

   @Override
   public JPanel getPanel() {
     return this;
   }

    @Override
    public boolean tabEscFragen() {
      return false;
    }

    @Override
    public String tabFrageTitle() {
      return controller.s("bestaetigung");
    }

    @Override
    public String tabFrageMess() {
      return "Speichern?";
    }

    @Override
    public boolean tabEscClickSave() {
      return true;
    }

    @Override
    public void tabEscClickCancel() {
    }

    @Override
    public void feldeGeaendert(int id) {
      switch (id) {
        case 1:
            if (openReiter != null) {
            }
          break;
        // While the root box is checked, every name edit is copied into the tab label, replacing
        // any label typed by hand.
        case 3:
          if (wurzelCheckBox.isSelected()) {
            reiterField.setText(bezeichnungField.getText());
          }
          break;
        // When the box is checked and the label is empty, the name is copied in; in every other
        // case the label is cleared. The field's enabled state then follows the checkbox.
        case 4:
          if (wurzelCheckBox.isSelected() && reiterField.getText().isEmpty()) {
            reiterField.setText(bezeichnungField.getText());
          }
          else {
            reiterField.setText("");
          }
          updateReiterFieldState();
      }
    }

  /**
   * The tab-label field is editable only while the object is marked as a root object.
   */
  private void updateReiterFieldState() {
    if ( ! wurzelCheckBox.isSelected()) {
      TmTextEdit.setEnabled(reiterField, false);
    }
    else {
      TmTextEdit.setEnabled(reiterField, true);
    }
  }

    @Override
    public boolean isFormInitialisiert() {
      return formInitialised;
    }

    @Override
    public void tabClose(int selectedPanelIndex) {
      // Tab closing is delegated to the openReiter given to the constructor.
      openReiter.tabClose(selectedPanelIndex);
    }

    @Override
    public DataboxZeile getObj() {
      // Returns the row last given to setObjToGui or to the constructor, which is null while a new
      // object is being edited.
      return currentRow;
    }

  @Override
  public void setEnterKeyListener(IListener listener) {
    // Pressing Enter in any of the five text fields triggers the given listener; the checkbox gets
    // no Enter listener.
    TmListeners.initEnterListener(listener, nummerField);
    TmListeners.initEnterListener(listener, bezeichnungField);
    TmListeners.initEnterListener(listener, praefixField);
    TmListeners.initEnterListener(listener, lastNummerField);
    TmListeners.initEnterListener(listener, reiterField);
  }
}
