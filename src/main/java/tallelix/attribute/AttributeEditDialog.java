/*
 * A modal dialog for naming an entry, choosing structure or table as its type, and maintaining its
 * attribute rows. The attribute table shows only those rows of the shared rows list whose index-0
 * value equals the id of the dto from controller.newDto(). Adding goes through a FieldTypeDialog,
 * whose result NewAttributeListener appends to rows; deleting removes the matching element from
 * rows. Both are followed by reloadAttributes. These changes land at once in the list the caller
 * passed in, whether the dialog is later saved or cancelled. Saving writes the name and a type
 * code into the dto, hands it to the caller's IListener and hides the dialog.
 */
package tallelix.attribute;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import tallelix.attributeeditor.AttributeEditPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;

/**
 * Dialog for editing the name, type and attributes of an entry.
 */
public class AttributeEditDialog extends javax.swing.JDialog implements TmListenersInterface {
    /**
     * Stays false until the constructor has finished every setup step, and isFormInitialisiert
     * reports it.
     */
    private boolean initialised = false;
    /**
     * This field is static, so it is shared by every instance of this dialog; labelBeschriftungen
     * resets it to an empty string on each construction.
     */
    public static String statusText;
    
    private Controller controller;
    /**
     * A raw list of DataboxZeile owned by the caller and changed in place by the add and delete
     * paths. As reloadAttributes reads a row, index 0 holds the parent id, index 1 the attribute
     * name and index 2 the type code.
     */
    List rows;
    /**
     * Called only by saveAttribute. Cancel, Escape and the window close never notify it.
     */
    private IListener listener;
    /**
     * A fresh row from controller.newDto(). Its id selects which rows belong to this dialog and
     * becomes the group id of new attributes; saving fills index 0 with the name and index 1 with
     * the type code.
     */
    private DataboxZeile dto; 

    private ButtonGroup typeGroup;
    private JButton cancelButton;
    private JButton saveButton;
    JButton deleteButton;
    private JButton addButton;
    JTable attributeTable;
    private JLabel nameLabel;
    private JLabel typeLabel;
    private JPanel attributesPanel;
    private JRadioButton structureRadio;
    private JRadioButton tableRadio;
    private JScrollPane scrollPane;
    private JTextField nameField;
    
    /**
     * The steps run in a fixed order. Components must exist before labels and table are touched,
     * and controller must be set before labelBeschriftungen looks up texts. The dto must exist
     * before reloadAttributes filters by its id. initWindow comes after initComponents because
     * pack() there gives the size used for centring.
     */
    public AttributeEditDialog(Controller controller, List rows, IListener listener) {
        super(controller.getGui(), true);		  
	initComponents();
        this.controller = controller;
        this.rows = rows;
        this.listener = listener;  
        dto = controller.newDto();
	initWindow();	
	labelBeschriftungen();
        reloadAttributes();
	addListeners();
        // Set last so isFormInitialisiert stays false during the whole setup.
        this.initialised = true; 
    }
    /**
     * Replaces the fixed designer texts with texts looked up by key through controller.s and
     * clears the "jTextField1" placeholder in nameField. It starts with deleteButton disabled
     * until AttributeSelectionListener sees exactly one selected row.
     */
    private void labelBeschriftungen() {
	statusText = "";
	nameLabel.setText(controller.s("bezeichnung") + ":"); 
	  typeLabel.setText(controller.s("typ") + ":");
        structureRadio.setText(controller.s("struktur"));
        tableRadio.setText(controller.s("tabelle"));
	((javax.swing.border.TitledBorder) attributesPanel.getBorder()).setTitle(controller.s("attribute"));
        // Column 0 lists attribute names and column 1 type names, matching the two-element arrays
        // that reloadAttributes adds.
        attributeTable.getColumnModel().getColumn(0).setHeaderValue(controller.s("attribut")); 
        attributeTable.getColumnModel().getColumn(1).setHeaderValue(controller.s("typ"));
	saveButton.setText(controller.s("speichern"));
	cancelButton.setText(controller.s("abbrechen"));
        nameField.setText("");
        deleteButton.setEnabled(false);
    }
    /** fill the table with the rows that belong to this entry */
    final void reloadAttributes() {
        // The cast is valid because initComponents installs an AttributeTableModel, which extends
        // DefaultTableModel.
        DefaultTableModel model = (DefaultTableModel) attributeTable.getModel();
        // Removing from the last index downwards keeps the remaining indexes valid. On the first
        // call this also clears the four empty placeholder rows from initComponents.
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }
        for (DataboxZeile zeile : (List<DataboxZeile>)rows) {
            // The comparison is done on strings: an id of 5 becomes "5", so a row whose index 0
            // holds "05" or " 5" is not shown.
            if (!zeile.get(0).equals(dto.getId() + "")) {
                continue;
            }
            String[] erg = new String[2];
            erg[0] = zeile.get(1);
            // Index 2 holds the type code written by FieldTypeDialog, and
            // AttributeEditPanel.typeName turns it into the text shown in column 1.
            erg[1] = AttributeEditPanel.typeName(controller, zeile.get(2));
            model.addRow(erg);
        }
    }
	private void addListeners() {
		// Registers nameField under field number 0, which feldeGeaendert treats as a request to
		// save.
		TmListeners.initEnterListener(this, nameField, 0);
                // Keeps deleteButton's enabled state in step with the table selection.
                attributeTable.getSelectionModel().addListSelectionListener(new AttributeSelectionListener(this));
	}
    private void initComponents() {//GEN-BEGIN:initComponents
        typeGroup = new javax.swing.ButtonGroup();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        attributesPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        attributeTable = new javax.swing.JTable();
        typeLabel = new javax.swing.JLabel();
        structureRadio = new javax.swing.JRadioButton();
        tableRadio = new javax.swing.JRadioButton();
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog, while cancel, Escape and save only
        // hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField1");

        attributesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Attribute"));

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setToolTipText("");
        addButton.setName(""); // NOI18N
        addButton.addActionListener(new AddAttributeListener(this));

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.setToolTipText("");
        deleteButton.addActionListener(new DeleteAttributeListener(this));

        // The model starts with four empty rows and the two column headings; reloadAttributes
        // removes them before showing real data.
        attributeTable.setModel(new AttributeTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Attribut", "Typ"
            }
        ));
        attributeTable.setRowHeight(20);
        // Single selection matches onDeleteAttribute, which acts only when exactly one row is
        // selected.
        attributeTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Fixed column order keeps names in column 0 and type names in column 1, the indexes that
        // labelBeschriftungen and reloadAttributes use.
        attributeTable.getTableHeader().setReorderingAllowed(false);
        scrollPane.setViewportView(attributeTable);	

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(attributesPanel);
        attributesPanel.setLayout(layout);
        // The add and delete buttons sit side by side at 33 pixels wide above the table, and a
        // stretchable gap after them takes any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE))
        );

        typeLabel.setText("Typ:");

        // The ButtonGroup allows at most one of the two radios to be selected. structureRadio
        // starts selected, so a save without any change yields type code "1".
        typeGroup.add(structureRadio);
        structureRadio.setSelected(true);
        structureRadio.setText("Struktur");

        typeGroup.add(tableRadio);
        tableRadio.setText("Tabelle");

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelAttributeListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveAttributeListener(this));

        javax.swing.GroupLayout layout1 = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout1);
        // The labels form a right-aligned column beside the name field and radios. The save and
        // cancel row is trailing-aligned, and a stretchable leading gap with a preferred width of
        // 71 pushes both buttons to the right edge.
        layout1.setHorizontalGroup(
            layout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout1.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout1.createSequentialGroup()
                        .addGroup(layout1.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(typeLabel)
                            .addComponent(nameLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(nameField)
                            .addGroup(layout1.createSequentialGroup()
                                .addGroup(layout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(tableRadio)
                                    .addComponent(structureRadio))
                                .addGap(0, 0, Short.MAX_VALUE))))
                    .addComponent(attributesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout1.createSequentialGroup()
                        .addGap(0, 71, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout1.setVerticalGroup(
            layout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout1.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout1.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout1.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(typeLabel)
                    .addComponent(structureRadio))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(attributesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout1.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap())
        );

        // Sizes the dialog to its preferred layout; initWindow later uses this size to centre it.
        pack();
    }//GEN-END:initComponents
        

    /**
     * Only hides the dialog. Rows already added or removed stay changed in the caller's list, and
     * the listener is not called.
     */
    final void onCancel(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
    }
    final void onSave(java.awt.event.ActionEvent evt) {
        saveAttribute();
    }
    /**
     * FieldTypeDialog gets this dialog's dto id as its group id, so the row it builds carries that
     * id at index 0 and passes the filter in reloadAttributes. Both dialogs are modal, so
     * setVisible blocks until FieldTypeDialog is hidden; by then NewAttributeListener may already
     * have appended the row and reloaded the table.
     */
    final void onAddAttribute(java.awt.event.ActionEvent evt) {
        FieldTypeDialog dlg = new FieldTypeDialog(controller, dto.getId(), new NewAttributeListener(this));
        dlg.setVisible(true);
    }
    /**
     * Does nothing unless exactly one table row is selected.
     */
    final void onDeleteAttribute(java.awt.event.ActionEvent evt) {
        int[] indexRows = attributeTable.getSelectedRows();
        if (indexRows.length != 1) {
            return;
        }
        int index = indexRows[0];
        // The table index counts only the rows that match the dto id, not positions in rows, so
        // the same filter is rebuilt to map it back. Example: index-0 values "5","7","5","5" with
        // id 5 match list positions 0, 2 and 3, so table row 1 removes the element at position 2.
        // This relies on the table listing matches in list order, as reloadAttributes fills it.
        rows.remove(((List<DataboxZeile>) rows).stream().filter(zeile -> zeile.get(0).equals(dto.getId() + "")).toList().get(index));
        reloadAttributes();
    }
    /**
     * Centres the packed dialog on the screen: a 1920-pixel-wide screen and a 400-pixel-wide
     * dialog give x = (1920 - 400) / 2 = 760.
     */
    private void initWindow() {
        registerEscapeKey();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((screenSize.width - this.getWidth()) / 2, (screenSize.height - this.getHeight()) / 2);
    }
    /**
     * WHEN_IN_FOCUSED_WINDOW fires the handler whenever this dialog has focus, whichever child
     * component owns it; EscapeKeyListener then hides the dialog.
     */
    private void registerEscapeKey() {
        EscapeKeyListener escapeHandler = new EscapeKeyListener(this);
        KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(escapeHandler, escapeKey,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    /**
     * Only emptiness is checked, so a name made of spaces passes. The error text joins the
     * looked-up rule text and field name with a colon and a blank line.
     */
    private void saveAttribute() {
        if (nameField.getText().isEmpty()) {
            controller.showFehler(controller.s("folgende_felder_duerfen_nicht_leer_sein") + ":\n\n" + controller.s("bezeichnung"));
            return;
        }
        dto.set(0, nameField.getText());
        // Structure is stored as type code "1" and table as "2", both as strings.
        if (structureRadio.isSelected()) {
            dto.set(1, "1");
        } else {
            dto.set(1, "2");
        }
        // The listener receives only the name and type; the attribute rows reach the caller
        // through the shared rows list, not through the dto.
        listener.updateListener(dto);
        this.setVisible(false);
    }
    public boolean isFormInitialisiert() {
        return initialised;
    }

    /**
     * field number 0 saves the entry
     * @param feldNr
     */
    public void feldeGeaendert(int feldNr) {
        // Any field number other than 0 is ignored.
        if (feldNr == 0) this.saveAttribute();
    }
}
