/*
 * Swing panel for the initial value of a date attribute, offering two radio buttons whose choice
 * is written as "J" or "N" into column 3 of a DataboxZeile. The constructor shows the object name,
 * the attribute name from column 0 and the looked-up text for "datum" in three fields. It then
 * registers the radios with TmListeners under codes 1 and 2. feldeGeaendert maps those codes to
 * the stored string and calls listener.updateListener with null.
 */
package tallelix.attribute;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmTextEdit;

public class InitialValuePanel extends javax.swing.JPanel 
        implements TmListenersInterface {    
    /**
     * Supplies the title, the labels, the radio texts and the type text.
     */
    private Controller controller;
    private IListener listener;
    /**
     * Used only to fill objectField.
     */
    private String objectName;
    /**
     * Column 0 is shown as the attribute name; column 3 receives "J" or "N".
     */
    private DataboxZeile row;
    /**
     * Stays false until construction, listener registration included, is done.
     */
    private boolean initialised = false;

    //<editor-fold defaultstate="collapsed" desc="InitComponents">                          
    // Variables declaration - do not modify
    private javax.swing.JLabel objectLabel;
    private javax.swing.JLabel attributeLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel typeLabel;
    /**
     * Registered under code 1, which stores "J".
     */
    private javax.swing.JRadioButton useCurrentDateRadio;
    /**
     * Registered under code 2, which stores "N"; its text comes from the key "weiter", which the
     * other panels use for their buttons.
     */
    private javax.swing.JRadioButton nextRadio;
    private javax.swing.JTextField attributeField;
    private javax.swing.JTextField objectField;
    private javax.swing.JTextField typeField;
    // End of variables declaration   
    // </editor-fold>

    public InitialValuePanel(Controller controller, String objectName, DataboxZeile row, IListener listener) {
        // Runs before applyTexts, which uses the components built here.
        initComponents();
        
		// Speichern der Controllerreferenz für spaetere Verwendung
        this.controller = controller;
        this.objectName = objectName;
        this.row = row;
        this.listener = listener;
        
        // Needs controller, objectName and row assigned above; row.get(0) inside it requires a
        // non-null row.
        applyTexts();
        
        // Called with null, so setRow returns at once and changes nothing.
        setRow(null);
        
        registerListeners();
        
        initialised = true;
    }
    
    private void applyTexts() {
        titleLabel.setText(
                controller.s("initialwert"));   
        objectLabel.setText(controller.s("objekt") + ":");
        attributeLabel.setText(controller.s("attribut") + ":");
        typeLabel.setText(controller.s("typ") + ":");
        
        useCurrentDateRadio.setText(
                controller.s("mit_aktuellem_datum_vorbelegen"));
        nextRadio.setText(controller.s("weiter"));
        
        TmTextEdit.setEnabled(attributeField, false);
        TmTextEdit.setEnabled(objectField, false);
        TmTextEdit.setEnabled(typeField, false);
        
        objectField.setText(objectName);
        attributeField.setText(row.get(0));
        // The type field always shows the text for the key "datum", the key that
        // AttributeTypePanel uses for dateRadio, type "6".
        typeField.setText(controller.s("datum"));
    }

    /**
     * Returns at once for null, and for a non-null argument its body also ends without changing
     * anything, so the row field keeps the constructor's row.
     */
    public void setRow(DataboxZeile row) {
        if (row == null) {
            return;
        }
    }
    
    private void registerListeners() {
        // These codes must match the cases in feldeGeaendert: 1 for useCurrentDateRadio and 2 for
        // nextRadio.
        TmListeners.initListener(this, useCurrentDateRadio, 1);
        TmListeners.initListener(this, nextRadio, 2);
    }
    
    //<editor-fold defaultstate="collapsed" desc="InitComponents">                          
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        objectLabel = new javax.swing.JLabel();
        objectField = new javax.swing.JTextField();
        attributeLabel = new javax.swing.JLabel();
        attributeField = new javax.swing.JTextField();
        typeLabel = new javax.swing.JLabel();
        typeField = new javax.swing.JTextField();
        useCurrentDateRadio = new javax.swing.JRadioButton();
        nextRadio = new javax.swing.JRadioButton();

        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        titleLabel.setText("Initialwert");

        objectLabel.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        objectLabel.setText("Objekt:");

        objectField.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder; applyTexts overwrites it, as it does the attribute and type placeholders.
        objectField.setText("jTextField2");

        attributeLabel.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        attributeLabel.setText("Attribut:");

        attributeField.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        attributeField.setText("jTextField1");

        typeLabel.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        typeLabel.setText("Typ:");

        typeField.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        typeField.setText("jTextField3");

        useCurrentDateRadio.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        useCurrentDateRadio.setText("Mit aktuellem Datum vorbelegen");

        nextRadio.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        nextRadio.setText("Weiter");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Labels are right-aligned beside left-aligned fields, and both radios sit in the field
        // column under the type field. The gap after the title prefers 580 pixels but can shrink
        // to zero.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(titleLabel)
                        .addGap(0, 580, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(objectLabel)
                            .addComponent(attributeLabel)
                            .addComponent(typeLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(attributeField)
                            .addComponent(objectField)
                            .addComponent(typeField)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(nextRadio)
                                    .addComponent(useCurrentDateRadio))
                                .addGap(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        // Vertical order is title, the three label rows, a fixed 18-pixel gap, then the two
        // radios. A bottom gap preferring 334 pixels takes any extra height.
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
                .addGap(18, 18, 18)
                .addComponent(useCurrentDateRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nextRadio)
                .addContainerGap(334, Short.MAX_VALUE))
        );
    }// </editor-fold>
    //</editor-fold>

    @Override
    public boolean isFormInitialisiert() {
        return initialised;
    }

    @Override
    public void feldeGeaendert(int code) {
        // Code 1 stores "J" and code 2 stores "N"; any other code leaves column 3 unchanged and
        // sends no update.
        if (code == 1)
            setUseCurrentDate("J");
        else if (code == 2)
            setUseCurrentDate("N");
    }
    
    private void setUseCurrentDate(String value) {
        // Overwrites column 3, so the last selection wins; e.g. clicking the first radio and then
        // the second leaves "N".
        row.set(3, value);
        // The listener receives null; the choice travels only through column 3 of the row.
        listener.updateListener(null);
    }
}
