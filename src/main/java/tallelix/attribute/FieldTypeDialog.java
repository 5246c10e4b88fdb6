/*
 * A modal dialog that builds one attribute row from a name and one of nine type codes chosen by
 * radio buttons, plus a date flag. On save the row gets the caller's group id at index 0, the name
 * at 1 and the type code at 2. For the date type only, it also gets "J" or "N" at 3; the row then
 * goes to the caller's IListener before the dialog hides. When called from AttributeEditDialog,
 * the group id is that dialog's dto id and the listener is a NewAttributeListener, so the new row
 * appears in its table. Adjusting the selection list selects the select type, and ticking the date
 * box selects the date type.
 */
package tallelix.attribute;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import tallelix.attributeeditor.ListEditDialog;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;

/**
 * Dialog for entering the name and field type of an attribute.
 */
public class FieldTypeDialog extends javax.swing.JDialog implements TmListenersInterface {
    /**
     * Stays false until the constructor has finished every setup step, and isFormInitialisiert
     * reports it.
     */
    private boolean initialised = false;
    /**
     * This field is static, so it is shared by every instance; labelBeschriftungen resets it to an
     * empty string on each construction.
     */
    public static String statusText;
    
    private Controller controller;
    /**
     * Written as a string into index 0 of the saved row; AttributeEditDialog passes its own dto id
     * here.
     */
    private int groupId;
    /**
     * Called only by saveField, with the filled dto.
     */
    private IListener listener;
    /**
     * A fresh row from controller.newDto(). This same object is filled on save, and its id is
     * handed to ListEditDialog before the row has been saved.
     */
    private DataboxZeile dto; 

    private ButtonGroup typeGroup;
    private JButton cancelButton;
    private JButton saveButton;
    private JButton adjustListButton;
    /**
     * Read only when dateRadio is selected at save time.
     */
    private JCheckBox withCurrentDate;
    private JLabel nameLabel;
    private JLabel typeLabel;
    private JPanel typePanel;
    private JRadioButton dateTimeRadio;
    private JRadioButton timeRadio;
    private JRadioButton imageRadio;
    private JRadioButton textRadio;
    private JRadioButton selectRadio;
    private JRadioButton numberRadio;
    private JRadioButton yesNoRadio;
    private JRadioButton amountRadio;
    private JRadioButton dateRadio;
    private JTextField nameField;
    
    /**
     * Components are built first because every later step touches them. controller must be set
     * before labelBeschriftungen looks up texts, and initWindow centres using the size that pack()
     * set in initComponents.
     */
    public FieldTypeDialog(Controller controller, int groupId, IListener listener) {
        super(controller.getGui(), true);		  
	initComponents();
        this.controller = controller;
        this.groupId = groupId;
        this.listener = listener;  
        dto = controller.newDto();
	initWindow();	
	labelBeschriftungen();
	addListeners();
        // Set last so isFormInitialisiert stays false during the whole setup.
        this.initialised = true; 
    }
    /**
     * Replaces the designer texts with texts looked up by key through controller.s. The yes/no
     * label joins two looked-up texts with " / ", and the date-time label joins two with a space.
     */
    private void labelBeschriftungen() {
	statusText = "";
	nameLabel.setText(controller.s("attribut")); 
        typeLabel.setText(controller.s("typ"));
        textRadio.setText(controller.s("textfeld"));
        selectRadio.setText(controller.s("auswahlfeld"));
        adjustListButton.setText(controller.s("auswahlliste_anpassen"));
        numberRadio.setText(controller.s("zahl"));
        yesNoRadio.setText(controller.s("ja") + " / " + controller.s("nein"));
        amountRadio.setText(controller.s("betrag"));
        dateRadio.setText(controller.s("datum"));
        withCurrentDate.setText(controller.s("mit_aktuellem_datum_vorbelegen"));
        dateTimeRadio.setText(controller.s("datum") + " " + controller.s("uhrzeit"));
        timeRadio.setText(controller.s("uhrzeit"));
        imageRadio.setText(controller.s("bild"));
	saveButton.setText(controller.s("speichern"));
	cancelButton.setText(controller.s("abbrechen"));
        // Clears the "jTextField1" placeholder so the name starts empty.
        nameField.setText("");
    }
	private void addListeners() {
            // Registers nameField under field number 0, which feldeGeaendert treats as a request
            // to save.
            TmListeners.initEnterListener(this, nameField, 0);
	}
    private void initComponents() {//GEN-BEGIN:initComponents
        typeGroup = new javax.swing.ButtonGroup();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        typeLabel = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        typePanel = new javax.swing.JPanel();
        textRadio = new javax.swing.JRadioButton();
        selectRadio = new javax.swing.JRadioButton();
        adjustListButton = new javax.swing.JButton();
        numberRadio = new javax.swing.JRadioButton();
        yesNoRadio = new javax.swing.JRadioButton();
        amountRadio = new javax.swing.JRadioButton();
        dateRadio = new javax.swing.JRadioButton();
        withCurrentDate = new javax.swing.JCheckBox();
        dateTimeRadio = new javax.swing.JRadioButton();
        timeRadio = new javax.swing.JRadioButton();
        imageRadio = new javax.swing.JRadioButton();

        // Closing through the window frame disposes the dialog, while cancel, Escape and save only
        // hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        nameLabel.setText("Attribut:");

        nameField.setText("jTextField1");

        typeLabel.setText("Typ:");

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelFieldTypeListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveFieldTypeListener(this));

        // All nine type radios join typeGroup, so at most one type is selected. textRadio starts
        // selected, which gives type "1" if nothing is changed.
        typeGroup.add(textRadio);
        textRadio.setSelected(true);
        textRadio.setText("Textfeld");

        typeGroup.add(selectRadio);
        selectRadio.setText("Auswahlfeld");

        // adjustListButton and withCurrentDate are not in typeGroup.
        adjustListButton.setText("Auswahlliste anpassen");
        adjustListButton.addActionListener(new AdjustListListener(this));

        typeGroup.add(numberRadio);
        numberRadio.setText("Zahl");

        typeGroup.add(yesNoRadio);
        yesNoRadio.setText("Ja/Nein");

        typeGroup.add(amountRadio);
        amountRadio.setText("Betrag");

        typeGroup.add(dateRadio);
        dateRadio.setText("Datum");

        withCurrentDate.setText("Mit aktuellem Datum vorbelegen");
        withCurrentDate.addActionListener(new DateCheckListener(this));

        typeGroup.add(dateTimeRadio);
        dateTimeRadio.setText("Datum und Uhrzeit");

        typeGroup.add(timeRadio);
        timeRadio.setText("Uhrzeit");

        typeGroup.add(imageRadio);
        imageRadio.setText("Bilder");

        javax.swing.GroupLayout typePanelLayout = new javax.swing.GroupLayout(typePanel);
        typePanel.setLayout(typePanelLayout);
        // withCurrentDate and adjustListButton are indented 24 pixels from the radios' left edge,
        // and a stretchable gap takes any extra width on the right.
        typePanelLayout.setHorizontalGroup(
            typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(typePanelLayout.createSequentialGroup()
                .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(typePanelLayout.createSequentialGroup()
                        .addGap(24, 24, 24)
                        .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(withCurrentDate)
                            .addComponent(adjustListButton)))
                    .addComponent(imageRadio)
                    .addComponent(selectRadio)
                    .addComponent(textRadio)
                    .addComponent(numberRadio)
                    .addComponent(yesNoRadio)
                    .addComponent(amountRadio)
                    .addComponent(dateRadio)
                    .addComponent(dateTimeRadio)
                    .addComponent(timeRadio))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // adjustListButton sits directly below selectRadio and withCurrentDate directly below
        // dateRadio, so each stands under the type it belongs to.
        typePanelLayout.setVerticalGroup(
            typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(typePanelLayout.createSequentialGroup()
                .addComponent(textRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(adjustListButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(numberRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(yesNoRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(withCurrentDate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(dateTimeRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(timeRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(imageRadio))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The labels form a right-aligned column. Save and cancel are trailing-aligned, and a
        // stretchable leading gap with a preferred width of 79 pushes them to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(typeLabel)
                            .addComponent(nameLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(nameField)
                            .addComponent(typePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 79, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // The flexible gap above the button row takes any extra height, which keeps save and
        // cancel at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(typePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(typeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap())
        );

        // Sizes the dialog to its preferred layout; initWindow later uses this size to centre it.
        pack();
    }//GEN-END:initComponents
        

    /**
     * selectRadio is selected before ListEditDialog opens, so editing the list switches the type
     * to select even if that dialog is then cancelled.
     */
    final void onAdjustList(java.awt.event.ActionEvent evt) {
        this.selectRadio.setSelected(true);
        ListEditDialog dlg = new ListEditDialog(controller, dto.getId());
        dlg.setVisible(true);
    }
    /**
     * Only hides the dialog; the listener is not called and no row is passed on.
     */
    final void onCancel(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
    }
    final void onSave(java.awt.event.ActionEvent evt) {
        saveField();
    }
    /**
     * Ticking the box selects dateRadio. Unticking it leaves the type as it is, and picking
     * another type does not clear the box.
     */
    final void onDateCheck(java.awt.event.ActionEvent evt) {
        if (withCurrentDate.isSelected()) {
            dateRadio.setSelected(true);
        }
    }
    /**
     * Centres the packed dialog on the screen: a 1080-pixel-high screen and a 500-pixel-high
     * dialog give y = (1080 - 500) / 2 = 290.
     */
    private void initWindow() {
        registerEscapeKey();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((screenSize.width - this.getWidth()) / 2, (screenSize.height - this.getHeight()) / 2);
    }
    /**
     * WHEN_IN_FOCUSED_WINDOW fires the handler whenever this dialog has focus, whichever child
     * component owns it.
     */
    private void registerEscapeKey() {
        EscapeFieldTypeListener escapeHandler = new EscapeFieldTypeListener(this);
        KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(escapeHandler, escapeKey,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    /**
     * Only emptiness is checked, so a name made of spaces passes. The error text names the field
     * with the "bezeichnung" key, not the "attribut" key used for this dialog's label.
     */
    private void saveField() {
        if (nameField.getText().isEmpty()) {
            controller.showFehler(controller.s("folgende_felder_duerfen_nicht_leer_sein") + ":\n\n" + controller.s("bezeichnung"));
            return;
        }
        // A group id of 5 is stored as "5", the same string form that
        // AttributeEditDialog.reloadAttributes compares against.
        dto.set(0, groupId + "");
        dto.set(1, nameField.getText());
        // The codes are text 1, select 2, number 3, yes/no 4, amount 5, date 6, date-time 7, time
        // 8 and image 9. The initial "1" remains only if no radio is selected.
        String type = "1";
        if (textRadio.isSelected()) {
            type = "1";
        } else if (selectRadio.isSelected()) {
            type = "2";
        } else if (numberRadio.isSelected()) {
            type = "3";
        } else if (yesNoRadio.isSelected()) {
            type = "4";
        } else if (amountRadio.isSelected()) {
            type = "5";
        } else if (dateRadio.isSelected()) {
            type = "6";
        } else if (dateTimeRadio.isSelected()) {
            type = "7";
        } else if (timeRadio.isSelected()) {
            type = "8";
        } else if (imageRadio.isSelected()) {
            type = "9";
        }
        dto.set(2, type);
        // Index 3 is written only for the date type: "J" when the box is ticked and "N" otherwise.
        // For every other type it keeps whatever newDto put there, even if the box is ticked.
        if (dateRadio.isSelected()) {
            if (withCurrentDate.isSelected()) {
                dto.set(3, "J");
            } else {
                dto.set(3, "N");
            }
        }
        // The listener runs before the dialog hides. With a NewAttributeListener, the caller's
        // table is therefore already reloaded when this modal dialog's setVisible call returns.
        listener.updateListener(dto);
        this.setVisible(false);
    }
    public boolean isFormInitialisiert() {
        return initialised;
    }

    /**
     * field number 0 saves the attribute
     * @param feldNr
     */
    public void feldeGeaendert(int feldNr) {
        // Any field number other than 0 is ignored.
        if (feldNr == 0) this.saveField();
    }
}
