/*
 * Swing panel that collects the values of a selection attribute, one per line, and stores the raw
 * text in column 2 of a DataboxZeile. Three fields above the text area show the object name, the
 * attribute name from column 0 and a fixed type text. The button reaches handleNext through
 * ChoiceValuesActionListener, and feldeGeaendert with code 0 leads to the same submit method.
 * submit validates, writes column 2 and calls listener.updateListener with null.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmTextArea;
import tmtemplate.tmUtils.TmTextEdit;

public class ChoiceValuesPanel extends javax.swing.JPanel 
        implements TmListenersInterface {
    /**
     * Supplies every displayed string, including the fixed type text.
     */
    private Controller controller;
    private IListener listener;
    /**
     * Used only to fill objectField.
     */
    private String objectName;
    /**
     * Column 0 is displayed as the attribute name; column 2 receives the entered values.
     */
    private DataboxZeile row;
    /**
     * Stays false until the constructor is done; isFormInitialisiert returns it.
     */
    private boolean initialised = false;

    //<editor-fold defaultstate="collapsed" desc="InitComponents">                          
    // Variables declaration - do not modify
    private javax.swing.JButton nextButton;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel objectLabel;
    private javax.swing.JTextField objectField;
    private javax.swing.JLabel attributeLabel;
    private javax.swing.JTextField attributeField;
    private javax.swing.JLabel instructionLabel;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Its whole text, line breaks included, becomes column 2 of the row.
     */
    private javax.swing.JTextArea valuesTextArea;
    private javax.swing.JLabel typeLabel;
    private javax.swing.JTextField typeField;
    // End of variables declaration   
    // </editor-fold>

    public ChoiceValuesPanel(Controller controller, String objectName, DataboxZeile row, IListener listener) {
        // Has to precede applyTexts, which sets texts on the components created here.
        initComponents();

        // Speichern der Controllerreferenz für spaetere Verwendung
        this.controller = controller;
        this.objectName = objectName;
        this.row = row;
        this.listener = listener;

        // Needs controller, objectName and row assigned just above; row.get(0) inside it requires
        // a non-null row.
        applyTexts();        
        // onShow has an empty body, so this call changes nothing.
        onShow();
        
        initialised = true;
    }
    
    private void applyTexts() {
        titleLabel.setText(
                controller.s("bitte_geben_sie_werte_fuer_das_aufwahlmenue_ein"));  
        objectLabel.setText(controller.s("objekt") + ":");
        attributeLabel.setText(controller.s("attribut") + ":");
        // Each field label is its looked-up text with ":" appended.
        typeLabel.setText(controller.s("typ") + ":");
        instructionLabel.setText(
                controller.s("bitte_tragen_sie_einen_wert_per_zeile_ein:"));
        nextButton.setText(controller.s("weiter"));
        
        // Applied to the values area, as AttributeNamesPanel does with its own text area.
        TmTextArea.turnOffTabs(valuesTextArea);
        
        TmTextEdit.setEnabled(attributeField, false);
        TmTextEdit.setEnabled(objectField, false);
        // All three fields only show context, and each is passed false through
        // TmTextEdit.setEnabled.
        TmTextEdit.setEnabled(typeField, false);
        
        objectField.setText(objectName);
        attributeField.setText(row.get(0));
        // The type field always shows the text for the key "auswahlfeld". AttributeTypePanel uses
        // the same key for listRadio, which stores type "2".
        typeField.setText(controller.s("auswahlfeld"));
    }
    
    private boolean validateInput() {
        // Accepts every input, an empty text area included, so submit never stops here.
        return true;
    }
    
    //<editor-fold defaultstate="collapsed" desc="InitComponents">                          
    private void onShow() {
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        nextButton = new javax.swing.JButton();
        titleLabel = new javax.swing.JLabel();
        objectLabel = new javax.swing.JLabel();
        objectField = new javax.swing.JTextField();
        attributeLabel = new javax.swing.JLabel();
        attributeField = new javax.swing.JTextField();
        instructionLabel = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();
        valuesTextArea = new javax.swing.JTextArea();
        typeLabel = new javax.swing.JLabel();
        typeField = new javax.swing.JTextField();

        nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/correct_24.png"))); // NOI18N
        nextButton.setText("Weiter");
        // Clicks reach handleNext through ChoiceValuesActionListener.
        nextButton.addActionListener(new ChoiceValuesActionListener(this));

        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        titleLabel.setText("Bitte geben Sie Werte f\u00fcr das Aufwahlmen\u00fc ein");

        objectLabel.setText("Objekt:");

        // Placeholder; applyTexts overwrites it with objectName, as it does the attribute and type
        // placeholders.
        objectField.setText("jTextField2");

        attributeLabel.setText("Attribut:");

        attributeField.setText("jTextField1");

        instructionLabel.setText("Bitte tragen Sie einen Wert per Zeile ein:");

        valuesTextArea.setColumns(20);
        valuesTextArea.setFont(javax.swing.UIManager.getDefaults().getFont("TextField.font"));
        valuesTextArea.setRows(5);
        scrollPane.setViewportView(valuesTextArea);

        typeLabel.setText("Typ:");

        typeField.setText("jTextField3");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Labels are right-aligned and fields left-aligned, with the attribute and type fields
        // preferring 606 pixels. The scroll pane spans the full width, and the button is pushed
        // right by a gap that grows from zero.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(nextButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(objectLabel)
                            .addComponent(attributeLabel)
                            .addComponent(typeLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(attributeField, javax.swing.GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)
                            .addComponent(objectField)
                            .addComponent(typeField, javax.swing.GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)))
                    .addComponent(scrollPane)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(titleLabel)
                            .addComponent(instructionLabel))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order is title, the three label rows, instruction, the scroll pane, then the
        // button; the scroll pane prefers 306 pixels and absorbs any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(objectLabel)
                    .addComponent(objectField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(attributeLabel)
                    .addComponent(attributeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(typeLabel)
                    .addComponent(typeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(instructionLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(nextButton)
                .addContainerGap())
        );
    }// </editor-fold>
    //</editor-fold>

    final void handleNext(ActionEvent evt) {
        // The event itself is not used; the click and feldeGeaendert with code 0 share submit.
        submit();
    }

    /**
     * First focusable component
     */
    public void focusInput() {
        // Focus goes to the values area rather than to the display fields above it.
        valuesTextArea.requestFocus();        
    }

    @Override
    public boolean isFormInitialisiert() {
        return initialised;
    }

    @Override
    public void feldeGeaendert(int code) {
        // Only code 0 submits; any other code is ignored.
        if (code == 0)
            submit();
    }
    
    private void submit() {
        // A false result would leave both the row and the listener untouched.
        if (!validateInput())
            return;
        
        // Stores the text as typed, e.g. "rot\ngruen\nblau" for three values, without splitting
        // it; a repeated submit overwrites column 2.
        row.set(2, valuesTextArea.getText());
        // As in AttributeTypePanel, the listener receives null and the values travel only through
        // the row.
        listener.updateListener(null);
    }
}
