/*
 * Edits one object of a given type: a header with number, name and created and changed timestamps,
 * above a tabbed area whose tabs come from rows of table 2311. The constructor builds the widgets
 * and translates the labels, and setObjToGui must then be called to fill the fields and build the
 * tabs. For a new object, setObjToGui saves twice: once before the tabs exist, so a row is stored,
 * and once after, so the attribute tab's values are written too. save() and tabEscClickSave
 * validate the input, copy the GUI into a row through setGuiToObj, and then insert it into table
 * tableId or update it there.
 */
package tallelix.editor;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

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

import tallelix.columns.AttributeHelper;
import tallelix.columns.NummerGenerator;
import tallelix.columns.TableLayoutSetup;
import tallelix.columns.ZeilenLookup;
import tallelix.columns.ZeilenPaar;

public class EditPanel
    extends javax.swing.JPanel
    implements InterfacePanel_Edit    
{

/*-  Attribute  -*/
    private Controller controller;    
    /**
     * The stored row being edited. It stays null until save() first inserts a new object, and from
     * then on save() updates it instead of inserting.
     */
    private DataboxZeile row;

    /**
     * Both stamps start as the time fillLabels runs. setObjToGui replaces them with the row's
     * columns 0 and 1 when those are not empty.
     */
    private String createdStamp;
    private String changedStamp;
    
    /**
     * This flag is set false again while setObjToGui fills the fields, and it is read through
     * isFormInitialisiert.
     */
    private boolean formReady = false; // Mark the form as fully initialized.

    /**
     * Created in setObjToGui and null before that. While it is null, save and validation skip its
     * checks, but tabEscFragen requires it to be set.
     */
    private AttributePanel detailTab;
    private InterfaceOpenReiter tabHolder;

    /**
     * tableId is derived from typeId through TableLayoutSetup, and it is the table that save()
     * inserts into or updates.
     */
    private int typeId;
    private int tableId;
    private int pendingId = 0;
    /**
     * Id of the edited object, taken from the row or from a fresh DTO in setObjToGui. setGuiToObj
     * copies it into the target when it is non-zero, so the first insert keeps this id.
     */
    private int rowId = 0;

    private javax.swing.JButton saveButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton referenceButton;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel changedDateLabel;
    private javax.swing.JLabel changedTimeLabel;
    private javax.swing.JLabel numberLabel;
    private javax.swing.JLabel createdLabel;
    private javax.swing.JLabel createdDateLabel;
    private javax.swing.JLabel changedLabel;
    private javax.swing.JLabel createdTimeLabel;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JTextField nameField;
    private javax.swing.JTextField numberField;

    public EditPanel(Controller c, InterfaceOpenReiter tab, DataboxZeile _row, int _typeId) {
        // initComponents must run first because fillLabels writes into the widgets it creates, and
        // controller must be set before fillLabels uses it for translations.
        initComponents();
        controller = c;
        tabHolder=tab;

        row = _row;

        typeId = _typeId;
        tableId = TableLayoutSetup.tabNrOf(typeId);

        fillLabels();
        // Both fields are registered with edit type 1, which feldeGeaendert maps to save().
        registerListeners();

        formReady = true;
    }

    /** Translates the GUI-Labels and Tool Tips. */
    private void fillLabels(){
        createdLabel.setText(controller.s("createdt") +":");
        changedLabel.setText(controller.s("geaendert") +":");
        numberLabel.setText(controller.s("nummer") +":");
        nameLabel.setText(controller.s("bezeichnung") +":");

        referenceButton.setToolTipText(controller.s("alle_verweise_auf_dieses_objekt_anzeigen"));
        printButton.setText(controller.s("ausdrucken"));
        saveButton.setText(controller.s("speichern"));

        // The created and changed stamps start equal, so a new object gets the same created and
        // changed time.
        createdStamp = TmTimestamp.getCurTimeStamp();
        changedStamp = createdStamp;

        numberField.setText("");
        nameField.setText("");

        // The number field is locked whenever other objects reference this row; these are the same
        // pairs that showReferences lists.
        if(row != null && !ZeilenLookup.buildZeilenPaare(controller, row).isEmpty()){
            TmTextEdit.setEnabled(numberField, false);
        }
    }

    /**
     * Both the edit title and the new title are the current name text, so the tab shows the
     * object's name.
     */
    public String getPanelTitelEdit(){
        return getNameText();
    }
    public String getPanelTitelNew(){
        return getNameText();
    }
    private String getNameText(){
        return nameField.getText();
    }
   /**
     * This method initializes the gui on edit.
     *
     * @param _zeile the row to display, or null for a new entry
     */
    public void setObjToGui(DataboxZeile _zeile) {
        // Cleared so that field changes made below can be told apart from user edits through
        // isFormInitialisiert; it is set true again at the end.
        formReady = false;
        if (_zeile == null) {
            // For a new object, the fresh DTO supplies only the id. The number is generated for
            // typeId, and the name is the type's name plus the number, e.g. base Article and
            // number 17 give Article 17.
            DataboxZeile newDto = controller.newDto();
            rowId = newDto.getId();
            String number = NummerGenerator.nextNumber(controller, typeId);
            numberField.setText(number);

            String base = AttributeHelper.getName(controller, ""+typeId);
            nameField.setText(base + " " + number);
        } else {
            rowId = _zeile.getId();

            // Columns 0 to 3 hold the created stamp, changed stamp, number and name. An empty
            // stamp keeps the default set in fillLabels.
            if(!_zeile.get(0).isEmpty()) {
                createdStamp = _zeile.get(0);
            }
            if(!_zeile.get(1).isEmpty()) {
                changedStamp = _zeile.get(1);
            }
            numberField.setText(_zeile.get(2));
            nameField.setText(_zeile.get(3));
        }

        // Each stamp is shown split into a date label and a long-format time label.
        createdDateLabel.setText(TmDatum.getGuiDatumAusTS(controller, createdStamp));
        createdTimeLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), createdStamp));

        changedDateLabel.setText(TmDatum.getGuiDatumAusTS(controller, changedStamp));
        changedTimeLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), changedStamp));

        boolean isInserting = false;
        // The first save runs before any tab exists, so detailTab is null and only the header is
        // stored. row then becomes the inserted row, which applyDefaults and the tabs use. If
        // validation fails, row stays null.
        if (_zeile == null) {
            isInserting = true;
            save();
            AttributeHelper.applyDefaults(controller, row, typeId);
        }

        // The attribute tab always comes first; any further tabs follow from the definition rows.
        detailTab = new AttributePanel(controller, this, row, rowId, typeId);
        tabbedPane.add(AttributePanel.title, detailTab);

        // Each row of table 2311 whose column 6 is J and whose column 0 equals typeId defines a
        // tab. Column 3 picks the kind: 0 adds nothing, 1 adds a TabbedEditPanel and 2 adds an
        // ObjectTabsPanel with a table icon, both for the child type in column 5. A child type
        // that does not parse becomes -1, and that row is skipped.
        List feldZeilen = controller.getData().getTabelle(2311, 0).getZeilen();
        for(Iterator it = feldZeilen.iterator(); it.hasNext(); ) {
            DataboxZeile feldZeile = (DataboxZeile) it.next();
            if(feldZeile.get(6).equals("J") && feldZeile.get(0).equals(""+typeId)){
                if(feldZeile.get(3).equals("0")){

                } else
                    if(feldZeile.get(3).equals("1")){
                int childTypeId = TmUtils.pars(feldZeile.get(5), -1);
                if(childTypeId != -1){
                    TabbedEditPanel editTab = new TabbedEditPanel(controller, this, childTypeId, rowId, -1, null);
                    tabbedPane.add(TabbedEditPanel.title, editTab);
                }
            }  else
                if(feldZeile.get(3).equals("2")){
                int childTypeId = TmUtils.pars(feldZeile.get(5), -1);
                if(childTypeId != -1){
                    ObjectTabsPanel tab = new ObjectTabsPanel(controller, this, childTypeId, rowId);
                    tabbedPane.add(ObjectTabsPanel.title, tab);
                    tabbedPane.setIconAt(tabbedPane.getTabCount() - 1, TmUtils.image("16_16/table.png"));
                }
            }

            }
        }

        // Second save for a new object: detailTab now exists, so its validation runs and
        // saveRecord writes its values into the row.
        if (isInserting) {
            save();
        }

        formReady = true;
    }

    public void setGuiToObj(DataboxZeile target) {
        // A zero id is left as the target already has it, which only happens when setObjToGui has
        // not yet run.
        if(rowId != 0){
            target.setId(rowId);
        }
        target.set(0, createdStamp);
        // A fresh target has an empty column 1, so the first save makes the changed stamp equal
        // the created one; every later save stamps the current time.
        if(target.get(1).isEmpty()) 
            target.set(1, createdStamp);
         else 
            target.set(1, TmTimestamp.getCurTimeStamp());
        target.set(2, numberField.getText());
        target.set(3, nameField.getText());
        target.set(5, target.get(5));
        target.set(6, target.get(6));
        target.set(7, target.get(7));

        // Detail values are written only once the attribute tab exists.
        if(detailTab != null)
            detailTab.saveRecord(target);
    }

    public boolean sindEingabenKorrekt() {
        // The attribute tab is validated first. Then a new error collector is checked, and if it
        // holds errors they are shown and the input counts as wrong.
        if(detailTab != null && !detailTab.validateInput()) return false;

        FehlerMeldungController meldungen = new FehlerMeldungController(controller);
        if (meldungen.istFehlerhaft()) {
            meldungen.showFehlermeldung();
            return false;
        }
        return true;
    }

    private void registerListeners() {
        TmListeners.initListener(this, numberField, 1);
        TmListeners.initListener(this, nameField, 1);
    }

    /**
     * Builds the widgets with placeholder texts, which fillLabels and setObjToGui overwrite, wires
     * the three buttons and lays out the header above the tabbed pane. Icons are loaded from the
     * classpath root.
     */
    private void initComponents() {
        tabbedPane = new javax.swing.JTabbedPane();
        headerPanel = new javax.swing.JPanel();
        createdLabel = new javax.swing.JLabel();
        changedLabel = new javax.swing.JLabel();
        numberLabel = new javax.swing.JLabel();
        createdDateLabel = new javax.swing.JLabel();
        createdTimeLabel = new javax.swing.JLabel();
        changedDateLabel = new javax.swing.JLabel();
        changedTimeLabel = new javax.swing.JLabel();
        numberField = new javax.swing.JTextField();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        saveButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        referenceButton = new javax.swing.JButton();

        createdLabel.setText("createdt:");

        changedLabel.setText("updatedt:");

        numberLabel.setText("Nummer:");

        createdDateLabel.setText("jLabel4");

        createdTimeLabel.setText("jLabel6");

        changedDateLabel.setText("jLabel14");

        changedTimeLabel.setText("jLabel15");

        numberField.setText("jTextField2");

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField1");

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png")));
        saveButton.setText("Speichern");
        // The save button opens the PDF options dialog in mode 1; the print button below uses mode
        // 0.
        saveButton.addActionListener(new SaveButtonListener(this));

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png")));
        printButton.setText("Ausdrucken");
        printButton.addActionListener(new PrintClickListener(this));

        referenceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Verweis24.png")));
        referenceButton.addActionListener(new ShowReferencesListener(this));

        // Header layout: right-aligned labels in one column and the fields and timestamps in the
        // next. A flexible gap pushes the reference and print buttons right, and the save button
        // sits at the far right.
        GroupLayout headerPanelLayout = new GroupLayout(headerPanel);
        headerPanel.setLayout(headerPanelLayout);
        headerPanelLayout.setHorizontalGroup(
            headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(headerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(nameLabel)
                    .addComponent(numberLabel)
                    .addComponent(changedLabel)
                    .addComponent(createdLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, 339, GroupLayout.PREFERRED_SIZE)
                    .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                    .addGroup(headerPanelLayout.createSequentialGroup()
                        .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(headerPanelLayout.createSequentialGroup()
                                .addComponent(createdDateLabel)
                                .addGap(18, 18, 18)
                                .addComponent(createdTimeLabel))
                            .addGroup(headerPanelLayout.createSequentialGroup()
                                .addComponent(changedDateLabel)
                                .addGap(18, 18, 18)
                                .addComponent(changedTimeLabel)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(referenceButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addContainerGap())
        );
        // Four baseline-aligned label rows are stacked below a 16 pixel gap, with the three 33
        // pixel buttons aligned at the top beside them.
        headerPanelLayout.setVerticalGroup(
            headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(headerPanelLayout.createSequentialGroup()
                .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(headerPanelLayout.createSequentialGroup()
                        .addGap(16, 16, 16)
                        .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(createdLabel)
                            .addComponent(createdDateLabel)
                            .addComponent(createdTimeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(changedLabel)
                            .addComponent(changedDateLabel)
                            .addComponent(changedTimeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(numberLabel)
                            .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(nameLabel)
                            .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(headerPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                            .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                            .addComponent(referenceButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The header keeps its preferred height on top, and the tabbed pane takes the remaining
        // space in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 961, Short.MAX_VALUE)
            .addComponent(headerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(headerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE))
        );
    }

    void onPrintClicked(java.awt.event.ActionEvent evt) {
        openPdfOptionsDialog(0);
    }

    final void onSaveClicked(ActionEvent evt) {
        openPdfOptionsDialog(1);
    }

    /**
     * Lists every referencing pair, one per line, as column 5 of the first row followed by column
     * 3 of the second. An empty list gives a not-found message instead.
     */
    final void showReferences(ActionEvent evt) {
        // Tooltip information
        List referenceList = ZeilenLookup.buildZeilenPaare(controller, row);

        String message;
        if (referenceList.isEmpty()){
            message = controller.s("keine_daten_sind_gefunden.");
        } else {
            message = controller.s("alle_verweise_auf_dieses_objekt_anzeigen") +":\n\n";
            for (int i=0; i<referenceList.size(); i++) {
                ZeilenPaar pair = (ZeilenPaar) referenceList.get(i);
                message += pair.getFirst().get(5) +": " +pair.getSecond().get(3) +"\n";
            }
        }

        JOptionPane.showMessageDialog(controller.getGui(), message, controller.s("verweis_auf_eine_struktur"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Mode 0 comes from the print button and mode 1 from the save button. The dialog gets the
     * current row, which is null before the first save.
     */
    private void openPdfOptionsDialog(int _mode) {
        PdfOptionsDialog dialog = new PdfOptionsDialog(controller, _mode, row, typeId);
        dialog.setVisible(true);
    }

    /**
     * Returns without storing when validation fails. A null row means insert, and the new row is
     * kept so that later calls update it. In both cases the owning tab's table and title are
     * refreshed, the title from the current name.
     */
    public void save() {
        if (!sindEingabenKorrekt()) {
            return;
        }

        if (row == null) {
            DataboxZeile zeile = controller.newDto();
            setGuiToObj(zeile);
            controller.getData().add(tableId, zeile);
            row = zeile;
        } else {
            setGuiToObj(row);
            controller.getData().updateTabelle(tableId, row);
        }

        tabHolder.refreshTabelle(null);
        tabHolder.refreshTabName(this, getPanelTitelEdit());
    }

    public javax.swing.JPanel getPanel() {
        return this;
    }

    /**
     * Saves only if the attribute tab reports that it is editing, and always lets the tab close.
     * detailTab must exist, so setObjToGui has to run first.
     */
    public boolean tabEscFragen() {
        if (detailTab.isEditing()) {
            save();
        }
        return true;
    }

    public String tabFrageTitle() {
        return controller.s("bestaetigung");
    }

    public String tabFrageMess() {
        return controller.s("moechten_sie_die_vorgenommenen_aenderungen_speichern");
    }

    /**
     * Same validation and insert or update as save(), but it returns false on bad input. It does
     * not keep an inserted row in row, and it refreshes only the table, not the tab title.
     */
    public boolean tabEscClickSave() {
        if (!sindEingabenKorrekt()) {
            return false;
        }

        if (row == null) {
            DataboxZeile zeile = controller.newDto();
            setGuiToObj(zeile);
            controller.getData().add(tableId, zeile);
        } else {
            setGuiToObj(row);
            controller.getData().updateTabelle(tableId, row);
        }

        tabHolder.refreshTabelle(null);
        
        return true;
    }

    public void tabEscClickCancel() {
    }

    /**
     * Type 1 saves and type 10 refreshes the tab title from the name; 0, 2 and any other value do
     * nothing.
     */
    public void feldeGeaendert(int editType) {
        switch(editType) {
            case 0:
                break;
            case 1:
                save();
                break;
                
            case 2:
                break;
            case 10:
                if (tabHolder != null) {
                    tabHolder.refreshTabName(getPanel(), getPanelTitelEdit());
                }
                break;
        }
    }
    
    /**
     * False before the constructor finishes and while setObjToGui fills the fields.
     */
    public boolean isFormInitialisiert()
    {
        return formReady;
    }

    public void tabClose(int tabIndex) {
        tabHolder.tabClose(tabIndex);
    }

    public DataboxZeile getObj() {
        return row;
    }

    public void setEnterKeyListener(IListener listener) {
    }

}
