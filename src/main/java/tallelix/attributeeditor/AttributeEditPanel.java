/*
 * Edits one row of table 2311 in the controller's data, a row that describes an attribute of a
 * structure. The row's source is a typed value, a sub structure, a table or a reference to a
 * structure, and it is stored as string codes in numbered columns. setObjToGui either loads an
 * existing row into the radios and fields, or prepares a fresh id and slot number when given null.
 * setGuiToObj writes the controls back into a row as codes, and sindEingabenKorrekt should approve
 * the input first. The radios report changes through feldeGeaendert, using id 11 to 14 for the
 * source and id 24 for the type. The chooser dialogs hand their picks back through the listener
 * objects, setReference and the date offset setters.
 */
package tallelix.attributeeditor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmTextEdit;
import tmtemplate.tmUtils.TmUtils;
import tallelix.columns.AttributeHelper;

/**
 * Panel für das Bearbeiten einer Eigenschaft.
 * 
 * This class provides the panel for editing attributes.
 * 
 */
public class AttributeEditPanel extends JPanel implements InterfacePanel_Edit {
	
	//databox link
	private Controller controller;
	/**
	 * The row passed to the constructor, replaced by whatever setObjToGui receives. It is null
	 * after setObjToGui(null). updateEnabledState reads columns 3 and 4 from it only while locked
	 * is true.
	 */
	private DataboxZeile databoxRow;
	
	//row content
	boolean initialised = false;
	/**
	 * Zero until setObjToGui runs. setGuiToObj copies it onto the target row only when it is
	 * non-zero.
	 */
	private int objectId = 0;
	/**
	 * Column 7 of the row. The value -1 marks an existing row whose column 7 did not parse, and
	 * setGuiToObj then computes a new number before writing.
	 */
	private int slotNumber = 0;
	/**
	 * Column 2 of the row. sindEingabenKorrekt also uses it to recognise the edited row itself,
	 * because rows with the same order are skipped during the duplicate check.
	 */
	private int order = 0;
	private int structureId = 0;
	/**
	 * Set to true only by setObjToGui for an existing row, and never reset. While it is true,
	 * updateEnabledState freezes the source and type choices.
	 */
	private boolean locked = false;
	/**
	 * Key chosen for a sub structure or a sub table. It is stored in column 5, and
	 * sindEingabenKorrekt treats an empty string as nothing chosen.
	 */
	String structureKey = "";
	String tableKey = "";
	/**
	 * Together with referenceSubKey, written by setReference and passed to the reference dialog.
	 * They are stored in columns 5 and 12.
	 */
	private String referenceKey = ""; //sub structure
	private String referenceSubKey = ""; //referenced attribute
	/**
	 * Date offset parts: sign (0 means plus, anything else means minus), amount, and unit (0, 1 or
	 * 2). The date offset dialog writes them through the setters, and they go to columns 9 to 11
	 * only for the date type.
	 */
	private int dateSign = 0;
	private int dateAmount = 0;
	private int dateUnit = 0;
	
	/** Creates new form AttributeEditPanel */
	public AttributeEditPanel(final Controller controller, final DataboxZeile databoxRow, final int structureId, final int order) {
		// The components must exist before anything else here, because initTexts,
		// registerListeners and updateEnabledState all work on them.
		this.initComponents();
		
		this.controller = controller;
		this.databoxRow = databoxRow;
		this.structureId = structureId;
		// An order of -1 asks for the next free order within this structure. That is one more than
		// the highest column 2 value among rows with the same structure id. Example: orders 0, 1
		// and 4 give 5. No matching rows, or only rows whose column 2 does not parse (read as -1),
		// give 0.
		if (order == -1) {
			//get highest order
			int orderTmp, maxOrder = -1;
			for (DataboxZeile elem : controller.getData().getTabelle(2311, 0).getZeilen()) {
				//compare structure
				if (elem.get(0).equals("" + structureId)) {
					//calculate order
					orderTmp = TmUtils.pars(elem.get(2), -1);
					if (orderTmp > maxOrder) {
						maxOrder = orderTmp;
					}
				}
			}
			this.order = maxOrder + 1;
		} else {
			this.order = order;
		}
		
		// Texts come first, then listeners, then enabled states. locked is still false at this
		// point, so updateEnabledState takes the unlocked branch and does not touch databoxRow.
		this.initTexts();
		this.registerListeners();
		this.updateEnabledState();
		
		// From here on, isFormInitialisiert reports true. setReference clears the flag for a
		// moment while it changes fields.
		initialised = true;
	}
	
	
	/**
	 * Titles come from controller.s for the keys "aendern" and "hinzufuegen".
	 */
	public String getPanelTitelEdit() {
		return controller.s("aendern");
	}

	public String getPanelTitelNew() {
		return controller.s("hinzufuegen");
	}

	/**
	 * Replaces the design-time captions with the texts returned by controller.s, so the labels
	 * follow those texts.
	 */
	private void initTexts() {
		valueRadio.setText(controller.s("wert"));
		nameLabel.setText(controller.s("bezeichnung") + ":");
		typeLabel.setText(controller.s("typ") + ":");
		textRadio.setText(controller.s("textfeld"));
		choiceRadio.setText(controller.s("auswahlfeld"));
		adjustListButton.setText(controller.s("auswahlliste_anpassen"));
		numberRadio.setText(controller.s("zahl"));
		yesNoRadio.setText(controller.s("ja") + " / " + controller.s("nein"));
		amountRadio.setText(controller.s("betrag"));
		dateRadio.setText(controller.s("datum"));
		initialValueBox.setText(controller.s("initialwert") + ":");
		settingsButton.setToolTipText(controller.s("einstellungen"));
		dateTimeRadio.setText(controller.s("datum") + " " + controller.s("uhrzeit"));
		timeRadio.setText(controller.s("uhrzeit"));
		imageRadio.setText(controller.s("bild"));
		structureRadio.setText(controller.s("struktur"));
		structureNumberLabel.setText(controller.s("nummer") + ":");
		structureNameLabel.setText(controller.s("bezeichnung") + ":");
		chooseStructureButton.setText(controller.s("auswaehlen..."));
		tableRadio.setText(controller.s("tabelle"));
		tableNumberLabel.setText(controller.s("nummer") + ":");
		tableNameLabel.setText(controller.s("bezeichnung") + ":");
		chooseTableButton.setText(controller.s("auswaehlen..."));
		referenceRadio.setText(controller.s("verweis_auf_eine_struktur"));
		referenceNumberLabel.setText(controller.s("nummer") + ":");
		referenceNameLabel.setText(controller.s("bezeichnung") + ":");
		chooseReferenceButton.setText(controller.s("auswaehlen..."));
		
		// Clears the placeholder contents that initComponents put in the text fields.
		structureKeyField.setText("");
		valueField.setText("");
		structureNameField.setText("");
		tableKeyField.setText("");
		tableNameField.setText("");
		referenceKeyField.setText("");
		referenceNameField.setText("");
		// The key, name and date offset fields only show results from the dialogs, so they are
		// turned off for typing here. The value field stays editable, subject to
		// updateEnabledState.
		TmTextEdit.setEnabled(structureKeyField, false);
		TmTextEdit.setEnabled(structureNameField, false);
		TmTextEdit.setEnabled(tableKeyField, false);
		TmTextEdit.setEnabled(tableNameField, false);
		TmTextEdit.setEnabled(dateOffsetField, false);
		TmTextEdit.setEnabled(referenceKeyField, false);
		TmTextEdit.setEnabled(referenceNameField, false);
		
		TmTextEdit.addKontextmenu(controller, structureKeyField);
		TmTextEdit.addKontextmenu(controller, valueField);
		TmTextEdit.addKontextmenu(controller, dateOffsetField);
		
		// Fills dateOffsetField from the current offset, which is 0 for sign, amount and unit at
		// this point.
		this.updateDateLabel();
	}


	//central function to set content based on passed object or new object
	public void setObjToGui(DataboxZeile obj) {
		// Called with null for a new attribute and with the stored row for an existing one. The
		// null case only assigns a new id from controller.newDto() and a slot number, and leaves
		// the default radios in place.
		this.databoxRow = obj;
		
		//check if obj is passed
		if (obj == null) {
			this.objectId = controller.newDto().getId();
			this.slotNumber = this.nextSlotNumber(controller, structureId);
		} else {
			this.objectId = obj.getId();
			// An existing row keeps its stored slot. A column 7 that does not parse becomes -1,
			// and setGuiToObj later replaces that value.
			this.slotNumber = TmUtils.pars(obj.get(7), -1);
		}
		//set focus
		valueField.requestFocus();
		
		// Nothing more to load for a new attribute. The early return also keeps locked false, so
		// the source and type stay selectable.
		if (obj == null) {
			return;
		}
		
		//lock source and type of existing objects
		locked = true;
		
		//set values
		structureId = TmUtils.pars(obj.get(0), -1);
		valueField.setText(obj.get(1));
		// Column 2 falls back to 0 when it does not parse. Column 3 then picks the source radio: 0
		// for value, 1 for structure, 2 for table, 3 for reference. A non-value source loads its
		// key from column 5 and shows the number and name for it. A reference also loads column
		// 12.
		this.order = TmUtils.pars(obj.get(2), 0);
	
		//source
		if (obj.get(3).equals("0")) {
			this.valueRadio.setSelected(true);
		} else if (obj.get(3).equals("1")) {
			this.structureRadio.setSelected(true);
			structureKey = obj.get(5);
			this.structureKeyField.setText(AttributeHelper.getNumber(controller, obj.get(5)));
			this.structureNameField.setText(AttributeHelper.getName(controller, obj.get(5)));
		} else if (obj.get(3).equals("2")) {
			this.tableRadio.setSelected(true);
			tableKey = obj.get(5);
			this.tableKeyField.setText(AttributeHelper.getNumber(controller, obj.get(5)));
			this.tableNameField.setText(AttributeHelper.getName(controller, obj.get(5)));
		} else if (obj.get(3).equals("3")) {
			this.referenceRadio.setSelected(true);
			referenceKey = obj.get(5);
			referenceSubKey = obj.get(12);
			this.referenceKeyField.setText(AttributeHelper.getNumber(controller, obj.get(5)));
			this.referenceNameField.setText(AttributeHelper.getName(controller, obj.get(5)));
		}
		// locked is true here, so updateEnabledState decides from the row's stored codes in
		// columns 3 and 4 rather than from the radios. For that reason the type radio can be
		// selected after this call.
		this.updateEnabledState();

		//type
		if (obj.get(4).equals("2")) {
			this.choiceRadio.setSelected(true);
		} else if (obj.get(4).equals("3")) {
			this.numberRadio.setSelected(true);
		} else if (obj.get(4).equals("4")) {
			this.yesNoRadio.setSelected(true);
		} else if (obj.get(4).equals("5")) {
			this.amountRadio.setSelected(true);
		} else if (obj.get(4).equals("6")) {
			this.dateRadio.setSelected(true);
			// Only the date type carries extra data: column 8 set to "J" ticks the initial value
			// box, and columns 9 to 11 hold the offset. Values that do not parse become 0.
			if (obj.get(8).equals("J")) {
				this.initialValueBox.setSelected(true);
			}
			dateSign = TmUtils.pars(obj.get(9), 0);
			dateAmount = TmUtils.pars(obj.get(10), 0);
			dateUnit = TmUtils.pars(obj.get(11), 0);
			this.updateDateLabel();
		} else if (obj.get(4).equals("7")) {
			this.dateTimeRadio.setSelected(true);
		} else if (obj.get(4).equals("8")) {
			this.timeRadio.setSelected(true);
		} else if (obj.get(4).equals("9")) {
			this.imageRadio.setSelected(true);
		} else {
			this.textRadio.setSelected(true);
		}
	}

	/**
	 * Fills the passed databox row with the content from the GUI.
	 * @param row The databox row for the final step of creating the attribute...
	 */
	public void setGuiToObj(final DataboxZeile row) {
		// An id of zero would mean setObjToGui was never called. In that case the row keeps
		// whatever id it already has.
		if (objectId != 0) { //new objects have a zero id value, otherwise set id
			row.setId(objectId);
		}
		// Column 0 always receives the structure id. For a loaded row, that is the id parsed from
		// the row itself, and it is -1 if the stored value did not parse.
		row.set(0, ""+structureId);
		
		if (valueRadio.isSelected()) {
			//value
			row.set(1, valueField.getText());
		} else {
			// Only a value source keeps a name in column 1. The other sources store an empty
			// string there.
			row.set(1, "");
		}
		row.set(2, ""+order);
		// Column 3 source codes mirror the ones read in setObjToGui. valueRadio starts selected
		// inside sourceGroup, so one of the four branches matches.
		if (valueRadio.isSelected()) {
			row.set(3, "0");
		} else if (structureRadio.isSelected()) {
			row.set(3, "1");
		} else if (tableRadio.isSelected()) {
			row.set(3, "2");
		} else if (referenceRadio.isSelected()) {
			row.set(3, "3");
		}
		// Column 4 gets the same type codes that setObjToGui reads. The final else also yields 1,
		// so the text type is the fallback.
		if (textRadio.isSelected()) {
			row.set(4, "1");
		} else if (choiceRadio.isSelected()) {
			row.set(4, "2");
		} else if (numberRadio.isSelected()) {
			row.set(4, "3");
		} else if (yesNoRadio.isSelected()) {
			row.set(4, "4");
		} else if (amountRadio.isSelected()) {
			row.set(4, "5");
		} else if (dateRadio.isSelected()) {
			// Columns 8 to 11 are written only for the date type. For every other type, whatever
			// the row already held in them stays untouched.
			row.set(4, "6");
			//initial value
			if (initialValueBox.isSelected()) {
				row.set(8, "J");
			} else {
				row.set(8, "N");
			}
			//offset
			row.set(9, "" + dateSign);
			// The offset is stored as plain integers. Example: sign 1, amount 2 and unit 1 become
			// "1", "2", "1".
			row.set(10,"" + dateAmount);
			row.set(11,"" + dateUnit);
		} else if (this.dateTimeRadio.isSelected()) {
			row.set(4, "7");
		} else if (this.timeRadio.isSelected()) {
			row.set(4, "8");
		} else if (this.imageRadio.isSelected()) {
			row.set(4, "9");
		} else {
			row.set(4, "1");
		}

		// Column 5 is cleared first, so a value source never keeps an old key. Column 12 is
		// written only for a reference.
		row.set(5, "");
		if (structureRadio.isSelected()) {
			row.set(5, structureKey);
		} else if (tableRadio.isSelected()) {
			row.set(5, tableKey);
		} else if (referenceRadio.isSelected()) {
			row.set(5, referenceKey);
			row.set(12, referenceSubKey); //referenced attribute
		}
		
		//slot flag
		row.set(6, "J");
		// A -1 slot means the stored number did not parse. The next free slot for the structure is
		// taken instead, and it is also kept in the field for later calls.
		if (this.slotNumber == -1) { //no valid slot number yet
			this.slotNumber = this.nextSlotNumber(controller, structureId);
		}
		// Column 6 is always "J", the flag the duplicate checks and the chooser filters look for.
		row.set(7, "" + slotNumber); //save slot number
	}

	/**
	 * Checks if the panel inputs are valid and shows the errors otherwise.
	 * @return True = everything is all right
	 */
	public boolean sindEingabenKorrekt() {
		// Collects every problem before showing anything, so the user sees all errors in one
		// message.
		final FehlerMeldungController ec = new FehlerMeldungController(controller);
		
		// A missing name counts only for a value source, because the other sources store no name.
		if (valueField.getText().isEmpty() && valueRadio.isSelected()) {
			ec.addFehlerLeeresFeld(controller.s("bezeichnung"));
		}
		if (structureRadio.isSelected()) {
			if (structureKey.isEmpty()) {
				ec.addFehlerLeeresFeld(controller.s("struktur"));
			}
		}
		if (tableRadio.isSelected()) {
			if (tableKey.isEmpty()) {
				// The table source reports its missing key under the text for "objekt".
				ec.addFehlerLeeresFeld(controller.s("objekt"));
			}
		}
		if (referenceRadio.isSelected()) {
			if (referenceKey.isEmpty()) {
				ec.addFehlerLeeresFeld(controller.s("verweis_auf_eine_struktur"));
			}
		}

		//check sub structure
		if (structureRadio.isSelected()) {
			//iterate entries
			for (DataboxZeile entry : controller.getData().getTabelle(2311, 0).getZeilen()) {
				// The duplicate check looks only at rows flagged "J" in column 6 that share this
				// structure id and source code 1. A row with this panel's order is treated as the
				// edited row itself and skipped. Each other row with the same key adds its own
				// error.
				if (!entry.get(6).equals("J")) { //no slot object, ignore
					continue;
				}
				//compare structure && sub structure
				if (entry.get(0).equals("" + this.structureId)
						&& entry.get(3).equals("1") //sub structure
						&& !entry.get(2).equals("" + order) //prevent double check, if own object
						&& entry.get(5).equals("" + structureKey) //compare reference
						) {
					//error found
					ec.addFehler(controller.s("dieses_attribut_ist_bereits_vorhanden."));
				}
			}
		}

		//check sub object
		if (tableRadio.isSelected()) {
			//iterate entries
			for (DataboxZeile entry : controller.getData().getTabelle(2311, 0).getZeilen()) {
				// The same check as above, for table sources (code 2) and tableKey.
				if (!entry.get(6).equals("J")) { //no slot object, ignore
					continue;
				}
				//compare structure && sub structure
				if (entry.get(0).equals("" + this.structureId)
						&& entry.get(3).equals("2") //sub table
						&& !entry.get(2).equals("" + order) //prevent double check, if own object
						&& entry.get(5).equals("" + tableKey) //compare reference
						) {
					//error found
					ec.addFehler(controller.s("dieses_attribut_ist_bereits_vorhanden."));
				}
			}
		}
		
		//return result
		if (ec.istFehlerhaft()) {
			// Shows the collected messages, and the false return tells the caller not to save.
			ec.showFehlermeldung();
			return false;
		} else {
			return true;
		}
	}
	
	//listeners
	private void registerListeners() {
		//value source - set only enabled status
		TmListeners.initListener(this, valueRadio, 11);
		//structure
		TmListeners.initListener(this, structureRadio, 12);
		//table
		TmListeners.initListener(this, tableRadio, 13);
		//reference
		TmListeners.initListener(this, referenceRadio, 14);
		
		// All nine type radios share id 24, so feldeGeaendert handles any type change in one case.
		// The source radios each get their own id, 11 to 14.
		TmListeners.initListener(this, textRadio, 24);
		TmListeners.initListener(this, choiceRadio, 24);
		TmListeners.initListener(this, numberRadio, 24);
		TmListeners.initListener(this, yesNoRadio, 24);
		TmListeners.initListener(this, amountRadio, 24);
		TmListeners.initListener(this, dateRadio, 24);
		TmListeners.initListener(this, dateTimeRadio, 24);
		TmListeners.initListener(this, timeRadio, 24);
		TmListeners.initListener(this, imageRadio, 24);
	}

	//search next slot number
	public static int nextSlotNumber(final Controller controller, final int structureId) {
		// Slots for a structure start at 8 and grow past the highest slot already used. Example:
		// stored slots 3, 8 and 10 give 11. Only 3 and 5 give 8. No rows give 8. Values that do
		// not parse become -1 and never raise the result.
		final int MIN_SLOT_NUMBER = 8;
		int nextSlot = MIN_SLOT_NUMBER;

		//iterate all slots with same structure ID
		int tmpSlot;
		for (DataboxZeile elem : controller.getData().getTabelle(2311, 0).getZeilen()) {
			//compare structure
			if (elem.get(0).equals("" + structureId)) {
				//get slot number
				tmpSlot = TmUtils.pars(elem.get(7), -1);
				//update slot if found
				if (nextSlot <= tmpSlot) {
					// Stepping one past any slot at or above the current candidate leaves the
					// result above every slot of the structure, whatever the row order.
					nextSlot = tmpSlot + 1;
				}
			}
		}

		return nextSlot;
	}


    // Variables declaration - do not modify
    private JButton adjustListButton;
    private JButton chooseReferenceButton;
    private JButton chooseStructureButton;
    private JButton chooseTableButton;
    private JRadioButton amountRadio;
    private JRadioButton choiceRadio;
    private JRadioButton imageRadio;
    private JCheckBox initialValueBox;
    private JRadioButton dateRadio;
    private JRadioButton dateTimeRadio;
    private JRadioButton numberRadio;
    private JLabel referenceNameLabel;
    private JPanel referencePanel;
    private JRadioButton referenceRadio;
    private JLabel referenceNumberLabel;
    private JLabel structureNameLabel;
    private JLabel structureNumberLabel;
    private JPanel structurePanel;
    private JRadioButton structureRadio;
    private JButton settingsButton;
    private JLabel tableNameLabel;
    private JLabel tableNumberLabel;
    private JPanel tablePanel;
    private JRadioButton tableRadio;
    private JRadioButton textRadio;
    private JLabel typeLabel;
    /**
     * The nine type radios and the four source radios each sit in their own group, so exactly one
     * of each can be selected once a default is set.
     */
    private ButtonGroup typeGroup;
    private JRadioButton timeRadio;
    private JLabel nameLabel;
    private ButtonGroup sourceGroup;
    private JPanel valuePanel;
    private JRadioButton valueRadio;
    private JRadioButton yesNoRadio;
    
    /**
     * Left without private, unlike most fields, so code in the same package can fill these fields.
     */
    JTextField structureKeyField;
    private JTextField valueField;
    JTextField structureNameField;
    JTextField tableKeyField;
    JTextField tableNameField;
    /**
     * Shows the date offset text built by updateDateLabel, and cannot be edited.
     */
    private JTextField dateOffsetField;
    private JTextField referenceKeyField;
    private JTextField referenceNameField;
    // End of variables declaration


	private void initComponents() {
		// Builds four bordered sub panels: value, structure, table and reference. Each panel is
		// headed by its source radio. The captions set here are replaced later by initTexts.
		this.sourceGroup = new ButtonGroup();
		this.typeGroup = new ButtonGroup();
		this.tablePanel = new JPanel();
		this.tableRadio = new JRadioButton();
		this.tableNumberLabel = new JLabel();
		this.tableKeyField = new JTextField();
		this.chooseTableButton = new JButton();
		this.tableNameLabel = new JLabel();
		this.tableNameField = new JTextField();
		this.structurePanel = new JPanel();
		this.structureRadio = new JRadioButton();
		this.structureNumberLabel = new JLabel();
		this.structureNameLabel = new JLabel();
		this.structureKeyField = new JTextField();
		this.chooseStructureButton = new JButton();
		this.structureNameField = new JTextField();
		this.valuePanel = new JPanel();
		this.valueRadio = new JRadioButton();
		this.textRadio = new JRadioButton();
		this.choiceRadio = new JRadioButton();
		this.numberRadio = new JRadioButton();
		this.yesNoRadio = new JRadioButton();
		this.amountRadio = new JRadioButton();
		this.dateRadio = new JRadioButton();
		this.dateTimeRadio = new JRadioButton();
		this.timeRadio = new JRadioButton();
		this.valueField = new JTextField();
		this.nameLabel = new JLabel();
		this.typeLabel = new JLabel();
		this.adjustListButton = new JButton();
		this.initialValueBox = new JCheckBox();
		this.dateOffsetField = new JTextField();
		this.settingsButton = new JButton();
		this.imageRadio = new JRadioButton();
		this.referencePanel = new JPanel();
		this.referenceRadio = new JRadioButton();
		this.referenceNumberLabel = new JLabel();
		this.referenceKeyField = new JTextField();
		this.chooseReferenceButton = new JButton();
		this.referenceNameLabel = new JLabel();
		this.referenceNameField = new JTextField();

		this.tablePanel.setBorder(BorderFactory.createEtchedBorder());

		this.sourceGroup.add(this.tableRadio);
		this.tableRadio.setText("Tabelle");

		this.tableNumberLabel.setText("Nummer:");

		// Placeholder text that initTexts clears.
		this.tableKeyField.setText("jTextField4");

		this.chooseTableButton.setText("auswählen...");
		this.chooseTableButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onChooseTable(evt);
			}
		});

		this.tableNameLabel.setText("Bezeichnung:");

		this.tableNameField.setText("jTextField5");

		// Each sub panel puts its labels in a column indented 24 pixels under its radio. The key
		// field is fixed at 90 pixels wide with its choose button next to it, and the name field
		// spans the row below.
		GroupLayout tablePanelLayout = new GroupLayout(this.tablePanel);
		this.tablePanel.setLayout(tablePanelLayout);
		tablePanelLayout.setHorizontalGroup(
			tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(tablePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(tablePanelLayout.createSequentialGroup()
						.addGap(24, 24, 24)
						.addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
							.addComponent(this.tableNameLabel)
							.addComponent(this.tableNumberLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(tablePanelLayout.createSequentialGroup()
								.addComponent(this.tableKeyField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(this.chooseTableButton)
								.addGap(0, 0, Short.MAX_VALUE))
							.addComponent(this.tableNameField)))
					.addComponent(this.tableRadio))
				.addContainerGap())
		);
		tablePanelLayout.setVerticalGroup(
			tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(tablePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.tableRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(this.tableNumberLabel)
					.addComponent(this.tableKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(this.chooseTableButton))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(this.tableNameLabel)
					.addComponent(this.tableNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		this.structurePanel.setBorder(BorderFactory.createEtchedBorder());

		this.sourceGroup.add(this.structureRadio);
		this.structureRadio.setText("Struktur");

		this.structureNumberLabel.setText("Nummer:");

		this.structureNameLabel.setText("Bezeichnung:");

		this.structureKeyField.setText("jTextField1");

		this.chooseStructureButton.setText("auswählen...");
		this.chooseStructureButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onChooseStructure(evt);
			}
		});

		this.structureNameField.setText("jTextField3");

		GroupLayout structurePanelLayout = new GroupLayout(this.structurePanel);
		this.structurePanel.setLayout(structurePanelLayout);
		structurePanelLayout.setHorizontalGroup(
			structurePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(structurePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(structurePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(structurePanelLayout.createSequentialGroup()
						.addGap(24, 24, 24)
						.addGroup(structurePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
							.addComponent(this.structureNameLabel)
							.addComponent(this.structureNumberLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(structurePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(structurePanelLayout.createSequentialGroup()
								.addComponent(this.structureKeyField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(this.chooseStructureButton)
								.addGap(0, 186, Short.MAX_VALUE))
							.addComponent(this.structureNameField)))
					.addComponent(this.structureRadio))
				.addContainerGap())
		);
		structurePanelLayout.setVerticalGroup(
			structurePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(structurePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.structureRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(structurePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(this.structureNumberLabel)
					.addComponent(this.structureKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(this.chooseStructureButton))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(structurePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(this.structureNameLabel)
					.addComponent(this.structureNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		this.valuePanel.setBorder(BorderFactory.createEtchedBorder());

		this.sourceGroup.add(this.valueRadio);
		// These two defaults give each group one selected radio from the start. setGuiToObj relies
		// on that.
		this.valueRadio.setSelected(true);
		this.valueRadio.setText("Wert");

		this.typeGroup.add(this.textRadio);
		this.textRadio.setSelected(true);
		this.textRadio.setText("Textfeld");

		this.typeGroup.add(this.choiceRadio);
		this.choiceRadio.setText("Auswahlfeld");

		this.typeGroup.add(this.numberRadio);
		this.numberRadio.setText("Zahl");

		this.typeGroup.add(this.yesNoRadio);
		this.yesNoRadio.setText("Ja/Nein");

		this.typeGroup.add(this.amountRadio);
		this.amountRadio.setText("Betrag");

		this.typeGroup.add(this.dateRadio);
		this.dateRadio.setText("Datum");

		this.typeGroup.add(this.dateTimeRadio);
		this.dateTimeRadio.setText("Datum und Uhrzeit");

		this.typeGroup.add(this.timeRadio);
		this.timeRadio.setText("Uhrzeit");

		this.valueField.setText("jTextField2");

		this.nameLabel.setText("Bezeichnung:");

		this.typeLabel.setText("Typ:");

		this.adjustListButton.setText("Auswahlliste anpassen");
		this.adjustListButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onAdjustList(evt);
			}
		});

		this.initialValueBox.setText("Initialwert:");

		this.dateOffsetField.setText("jTextField6");

		// Loads the button icon from the classpath at /16_16/Eigenschaft_16.png.
		this.settingsButton.setIcon(new ImageIcon(getClass().getResource("/16_16/Eigenschaft_16.png"))); // NOI18N
		this.settingsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onSettingsClicked(evt);
			}
		});

		this.typeGroup.add(this.imageRadio);
		this.imageRadio.setText("Bilder");

		GroupLayout valuePanelLayout = new GroupLayout(this.valuePanel);
		this.valuePanel.setLayout(valuePanelLayout);
		valuePanelLayout.setHorizontalGroup(
			valuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(valuePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(valuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(this.valueRadio)
					.addGroup(valuePanelLayout.createSequentialGroup()
						.addGap(24, 24, 24)
						.addGroup(valuePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
							.addComponent(this.nameLabel)
							.addComponent(this.typeLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(valuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(valuePanelLayout.createSequentialGroup()
								.addGap(24, 24, 24)
								.addGroup(valuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
									.addComponent(this.adjustListButton)
									.addGroup(valuePanelLayout.createSequentialGroup()
										.addComponent(this.initialValueBox)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(this.dateOffsetField)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))))
							.addGroup(valuePanelLayout.createSequentialGroup()
								.addGroup(valuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
									.addComponent(this.imageRadio)
									.addComponent(this.choiceRadio)
									.addComponent(this.textRadio)
									.addComponent(this.numberRadio)
									.addComponent(this.yesNoRadio)
									.addComponent(this.amountRadio)
									.addComponent(this.dateRadio)
									.addComponent(this.dateTimeRadio)
									.addComponent(this.timeRadio)
									.addComponent(this.valueField, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE))
								.addGap(0, 0, Short.MAX_VALUE)))))
				.addContainerGap())
		);
		valuePanelLayout.setVerticalGroup(
			valuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(valuePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.valueRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(valuePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(this.nameLabel)
					.addComponent(this.valueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(valuePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(this.textRadio)
					.addComponent(this.typeLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.choiceRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.adjustListButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(this.numberRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.yesNoRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.amountRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.dateRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(valuePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(this.initialValueBox)
					.addComponent(this.dateOffsetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(this.dateTimeRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.timeRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.imageRadio)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		this.referencePanel.setBorder(BorderFactory.createEtchedBorder());

		this.sourceGroup.add(this.referenceRadio);
		this.referenceRadio.setText("Verweis auf eine Struktur");

		this.referenceNumberLabel.setText("Nummer:");

		this.referenceKeyField.setText("jTextField7");

		this.chooseReferenceButton.setText("auswählen...");
		this.chooseReferenceButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onChooseReference(evt);
			}
		});

		this.referenceNameLabel.setText("Bezeichnung:");

		this.referenceNameField.setText("jTextField8");

		GroupLayout referencePanelLayout = new GroupLayout(this.referencePanel);
		this.referencePanel.setLayout(referencePanelLayout);
		referencePanelLayout.setHorizontalGroup(
			referencePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(referencePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(referencePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(referencePanelLayout.createSequentialGroup()
						.addGap(24, 24, 24)
						.addGroup(referencePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
							.addComponent(this.referenceNameLabel)
							.addComponent(this.referenceNumberLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(referencePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(referencePanelLayout.createSequentialGroup()
								.addComponent(this.referenceKeyField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(this.chooseReferenceButton)
								.addGap(0, 0, Short.MAX_VALUE))
							.addComponent(this.referenceNameField)))
					.addGroup(referencePanelLayout.createSequentialGroup()
						.addComponent(this.referenceRadio)
						.addGap(0, 325, Short.MAX_VALUE)))
				.addContainerGap())
		);
		referencePanelLayout.setVerticalGroup(
			referencePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(referencePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.referenceRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(referencePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(this.referenceNumberLabel)
					.addComponent(this.referenceKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(this.chooseReferenceButton))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(referencePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(this.referenceNameLabel)
					.addComponent(this.referenceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// The outer layout stacks the four sub panels top to bottom at their preferred heights,
		// and stretches them to full width.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(this.valuePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(this.structurePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(this.tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(this.referencePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.valuePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.structurePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.tablePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.referencePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}

	/**
	 * The event is never read, so feldeGeaendert can call this with null. Opens a list dialog that
	 * shows no detail panel and no PDF, print, export or refresh buttons. The pick comes back
	 * through StructureChosenListener, which gets this panel.
	 */
	void onChooseStructure(final java.awt.event.ActionEvent evt) {
		//show dialog
		final InterfacePanelEinstellungen_Detail detail = new DetailPanel(controller);
		final PanelEinstellungListeConfig config = detail.getConfig();
		config.setPanelDetailHide(true); //no detail panel
		config.setTabellenVariante(1);
		config.setButtonPDFHide(true);
		config.setButtonPrintHide(true);
		config.setButtonExportHide(true);
		config.setButtonRefreshHide(true);
		config.setFilter2Hide(true);
		config.setDialogSize(new Dimension(650, 600));

		//set flag filter
		final PanelEinstellungListe_Filter_BenDef filter = new PanelEinstellungListe_Filter_BenDef(controller);
		// Restricts the list with condition 7 = "J" on the user-defined filter.
		filter.addBedingung(7, "J");

		//show dialog
		final DialogEinstellungenDict dict = new DialogEinstellungenDict(controller,
		new PE_TAB(controller, detail, filter), new StructureChosenListener(this));
		// The call to setVisible opens the dialog. Any result reaches this panel only through the
		// listener passed above.
		dict.setVisible(true);
	}

	/**
	 * Opens the same list dialog as onChooseStructure. The only difference is that the pick goes
	 * to TableChosenListener.
	 */
	void onChooseTable(final java.awt.event.ActionEvent evt) {
		//show dialog
		InterfacePanelEinstellungen_Detail detail = new DetailPanel(controller);

		final PanelEinstellungListeConfig config = detail.getConfig();
		config.setPanelDetailHide(true); //no detail panel
		config.setTabellenVariante(1);
		config.setButtonPDFHide(true);
		config.setButtonPrintHide(true);
		config.setButtonExportHide(true);
		config.setButtonRefreshHide(true);
		config.setFilter2Hide(true);
		config.setDialogSize(new Dimension(650, 600));

		//set flag filter
		final PanelEinstellungListe_Filter_BenDef filter = new PanelEinstellungListe_Filter_BenDef(controller);
		filter.addBedingung(7, "J");

		final DialogEinstellungenDict dict = new DialogEinstellungenDict(controller, new PE_TAB(controller, detail, filter), new TableChosenListener(this));
		dict.setVisible(true);
	}

	/**
	 * Passes the current reference and sub key, plus the locked flag, so the dialog starts from
	 * the stored choice.
	 */
	private void openReferenceEditor() {
		//make dialog
		final StructureReferenceDialog dialog = new StructureReferenceDialog(controller, this, referenceKey, referenceSubKey, locked);
		dialog.setVisible(true);
	}

	/**
	 * Callback for the reference dialog. It stores both keys and shows the number and name looked
	 * up for the referenced id. isFormInitialisiert reports false while the fields change.
	 */
	public void setReference(final String referencedId, final String shownFieldIds) {
		//disable events
		initialised = false;

		//save data
		referenceKey = referencedId;
		referenceSubKey = shownFieldIds;

		final String key = AttributeHelper.getNumber(controller, referencedId);
		final String name = AttributeHelper.getName(controller, referencedId);

		//set texts
		referenceKeyField.setText(key);
		referenceNameField.setText(name);

		//restore events
		initialised = true;
	}

	/**
	 * Passes objectId, which setObjToGui sets for new rows as well as stored ones. The choice list
	 * is tied to this attribute's id.
	 */
	void onAdjustList(final ActionEvent evt) {
		final ListEditDialog dialog = new ListEditDialog(controller, objectId);
		dialog.setVisible(true);
	}

	/**
	 * Passes this panel to the date offset dialog, which has the getters and setters below and
	 * updateDateLabel to use.
	 */
	final void onSettingsClicked(final java.awt.event.ActionEvent evt) {
		//set definition
		final DateOffsetDialog dialog = new DateOffsetDialog(controller, this);
		dialog.setVisible(true);
	}

	final void onChooseReference(final java.awt.event.ActionEvent evt) {
		openReferenceEditor();
	}

	//--------------------------------------------------------------------------
	// InterfacePanel_Edit implementation
	//--------------------------------------------------------------------------
	public JPanel getPanel() {
		// The panel is its own editing component.
		return this;
	}

	/**
	 * No confirmation is asked on escape. When escape is pressed, tabEscClickSave returns true.
	 */
	public boolean tabEscFragen() {
		return false;
	}

	public String tabFrageTitle() {
		return controller.s("bestaetigung");
	}

	/**
	 * A fixed German prompt, not looked up through controller.s like the title is.
	 */
	public String tabFrageMess() {
		return "Speichern?";
	}

	public boolean tabEscClickSave() {
		return true; //save data if esc pressed
	}

	public void tabEscClickCancel() {
		//nothing to cancel
	}

	/**
	 * Dispatches on the ids given to registerListeners. Id 0 and unknown ids do nothing. Ids 12 to
	 * 14 enable the matching controls and then open the chooser right away, so selecting a source
	 * leads straight into picking its key.
	 */
	public void feldeGeaendert(final int iFelderId) {

		if (iFelderId == 0) {
			return;
		}

		//switch id's
		switch (iFelderId) {
			case 11:
				this.updateEnabledState();
				break;
			case 12:
				this.updateEnabledState();
				//show dialog
				this.onChooseStructure(null);
				break;
			case 13:
				this.updateEnabledState();
				//show dialog
				this.onChooseTable(null);
				break;
			case 14:
				this.updateEnabledState();
				//show dialog
				this.onChooseReference(null);
				break;
			// A type change only enables the extras of the chosen type: the list button for
			// choice, and the initial value box and offset button for date.
			case 24:
				//check if adjust list should be visible
				this.adjustListButton.setEnabled(this.choiceRadio.isSelected());
				//check if initial & offset should be visible
				this.initialValueBox.setEnabled(this.dateRadio.isSelected());
				this.settingsButton.setEnabled(this.dateRadio.isSelected());
				break;
		}
	}

	/**
	 * Read through the InterfacePanel_Edit interface. It is false while the constructor builds the
	 * panel and while setReference updates the fields.
	 */
	public boolean isFormInitialisiert() {
		return initialised;
	}

	public void tabClose(final int iFenster) {
		//nothing to do
	}

	/**
	 * Null for a new attribute after setObjToGui(null).
	 */
	public DataboxZeile getObj() {
		//return the obj
		return this.databoxRow;
	}


	/**
	 * Locked rows come only from setObjToGui, which sets databoxRow before locking, so the locked
	 * branch always has a row to read. Unlocked, the type controls and value field follow the
	 * value source, and each choose button follows its own source radio.
	 */
	private void updateEnabledState() {
		//check if locked (initial table type may not be changed)
		if (locked) {
			//disable all radio buttons
			valueRadio.setEnabled(false);
			structureRadio.setEnabled(false);
			tableRadio.setEnabled(false);
			referenceRadio.setEnabled(false);
			//disable all choices
			this.textRadio.setEnabled(false);
			this.choiceRadio.setEnabled(false);
			this.adjustListButton.setEnabled(false);
			this.numberRadio.setEnabled(false);
			this.yesNoRadio.setEnabled(false);
			this.amountRadio.setEnabled(false);
			this.dateRadio.setEnabled(false);
			this.initialValueBox.setEnabled(false);
			this.dateTimeRadio.setEnabled(false);
			this.timeRadio.setEnabled(false);
			this.imageRadio.setEnabled(false);
			//disable choose buttons
			this.chooseStructureButton.setEnabled(false);
			this.chooseTableButton.setEnabled(false);

			//value objects: enable only the stored type
			if (this.databoxRow.get(3).equals("0")) {
				this.textRadio.setEnabled(this.databoxRow.get(4).equals("1"));
				this.choiceRadio.setEnabled(this.databoxRow.get(4).equals("2"));
				this.adjustListButton.setEnabled(this.choiceRadio.isEnabled());
				this.numberRadio.setEnabled(this.databoxRow.get(4).equals("3"));
				this.yesNoRadio.setEnabled(this.databoxRow.get(4).equals("4"));
				this.amountRadio.setEnabled(this.databoxRow.get(4).equals("5"));
				this.dateRadio.setEnabled(this.databoxRow.get(4).equals("6"));
				this.initialValueBox.setEnabled(this.databoxRow.get(4).equals("6"));
				this.settingsButton.setEnabled(this.databoxRow.get(4).equals("6"));
				this.dateTimeRadio.setEnabled(this.databoxRow.get(4).equals("7"));
				this.timeRadio.setEnabled(this.databoxRow.get(4).equals("8"));
				this.imageRadio.setEnabled(this.databoxRow.get(4).equals("9"));
			}
			// A stored reference keeps its choose button, so its settings can still be reviewed in
			// the dialog, which is told the row is locked. Every other locked row gets its name
			// field disabled.
			if (this.databoxRow.get(3).equals("3")) {
				this.chooseReferenceButton.setEnabled(true);
			} else {
				TmTextEdit.setEnabled(valueField, false);
			}

			return;
		}

		//check if value source
		//source
		boolean val = false;
		// The extras depend on both conditions. Example: a value source with the number type
		// enables all type radios, but keeps the list button, the initial value box and the offset
		// button disabled.
		if (valueRadio.isSelected()) {
			val = true;
		}
		this.textRadio.setEnabled(val);
		this.choiceRadio.setEnabled(val);
		this.adjustListButton.setEnabled(val && this.choiceRadio.isSelected());
		this.numberRadio.setEnabled(val);
		this.yesNoRadio.setEnabled(val);
		this.amountRadio.setEnabled(val);
		this.dateRadio.setEnabled(val);
		this.initialValueBox.setEnabled(val && this.dateRadio.isSelected());
		this.settingsButton.setEnabled(val && this.dateRadio.isSelected());
		this.dateTimeRadio.setEnabled(val);
		this.timeRadio.setEnabled(val);
		this.imageRadio.setEnabled(val);
		TmTextEdit.setEnabled(valueField, val);

		//check if structure source
		boolean str = false;
		if (structureRadio.isSelected()) {
			str = true;
		}
		chooseStructureButton.setEnabled(str);

		//check if table source
		boolean tab = false;
		if (tableRadio.isSelected()) {
			tab = true;
		}
		chooseTableButton.setEnabled(tab);

		//check if reference source
		boolean ref = false;
		if (referenceRadio.isSelected()) {
			ref = true;
		}
		chooseReferenceButton.setEnabled(ref);
	}
	
	/**
	 * Pressing Enter in the name field is routed to the given listener.
	 */
	public void setEnterKeyListener(final IListener l) {
		TmListeners.initEnterListener(l, valueField);
	}
	
	/**
	 * The accessors below are used by the date offset dialog. The setters do not refresh the text,
	 * so updateDateLabel has to be called after them.
	 */
	public int getDateSign() {
		return dateSign;
	}
	
	public void setDateSign(final int dateSign) {
		this.dateSign = dateSign;
	}
	
	public int getDateAmount() {
		return dateAmount;
	}
	
	public void setDateAmount(final int dateAmount) {
		this.dateAmount = dateAmount;
	}
	
	public int getDateUnit() {
		return dateUnit;
	}
	
	public void setDateUnit(final int dateUnit) {
		this.dateUnit = dateUnit;
	}
	
	//update description
	public void updateDateLabel() {
		// Builds text of the form "<today> + 3 <days>" from the three offset parts. Example: sign
		// 0, amount 3 and unit 0 give the text for "heute", then " + 3 ", then the text for
		// "tage".
		String time = "";
		//type
		final String TODAY = controller.s("heute") + " ";
		if (dateSign == 0) {
			time = TODAY + "+ ";
		} else {
			time = TODAY + "- ";
		}
		//amount
		time += dateAmount + " ";
		//unit
		if (dateUnit == 0) {
			// Unit 1 uses the "monat" text and unit 2 uses "jahr". Any other unit leaves the text
			// ending after the amount.
			time += controller.s("tage");
		} else if (dateUnit == 1) {
			time += controller.s("monat");
		} else if (dateUnit == 2) {
			time += controller.s("jahr");
		}
		//update label
		this.dateOffsetField.setText(time);
	}

	/**
	 * Maps a column 4 type code to its display text, using the same codes as setGuiToObj. "1" and
	 * any unknown code give the text field name.
	 */
	public static String typeName(final Controller controller, final String type) {
		String result = controller.s("textfeld");

		if (type.equals("2")) {
			result = controller.s("auswahlfeld");
		} else if (type.equals("3")) {
			result = controller.s("zahl");
		} else if (type.equals("4")) {
			result = controller.s("ja") + " / " + controller.s("nein");
		} else if (type.equals("5")) {
			result = controller.s("betrag");
		} else if (type.equals("6")) {
			result = controller.s("datum");
		} else if (type.equals("7")) {
			result = controller.s("datum") + " " + controller.s("uhrzeit");
		} else if (type.equals("8")) {
			result = controller.s("uhrzeit");
		} else if (type.equals("9")) {
			result = controller.s("bild");
		}

		return result;
	}
}
