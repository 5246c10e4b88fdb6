/*
 * Swing panel that lets the user pick one of nine types for an attribute and writes the choice as
 * a one-digit string into column 1 of a DataboxZeile. The constructor shows the object name, and
 * the attribute name from column 0, in two fields. It then registers each radio button with
 * TmListeners under a code from 1 to 9. feldeGeaendert turns such a code into the matching digit
 * string, stores it through setAttributeType and calls listener.updateListener with null. The
 * panel has no button of its own, so the row is written only from feldeGeaendert.
 */
package tallelix.attribute;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmTextEdit;

public class AttributeTypePanel extends javax.swing.JPanel
        implements TmListenersInterface {
    /**
     * Source of every label and radio text set in applyTexts.
     */
    private Controller controller;
    /**
     * Called with null after each type is stored.
     */
    private IListener listener;
    /**
     * Used only to fill objectField.
     */
    private String objectName;
    /**
     * Row being edited: column 0 supplies the attribute name shown, and column 1 receives the type
     * code.
     */
    private DataboxZeile row;
    /**
     * Stays false until the constructor has registered the listeners.
     */
    private boolean initialised = false;

    //<editor-fold defaultstate="collapsed" desc="InitComponents">                          
    // Variables declaration - do not modify
    private javax.swing.ButtonGroup typeGroup;
    private javax.swing.JLabel objectLabel;
    private javax.swing.JLabel attributeLabel;
    private javax.swing.JLabel titleLabel;
    /**
     * Holds the nine radios in a grid of nine rows and one column.
     */
    private javax.swing.JPanel radioPanel;
    private javax.swing.JPanel panelContainer;
    /**
     * Wraps radioPanel; with the JPanel default FlowLayout, radioPanel keeps its preferred size
     * inside it.
     */
    private javax.swing.JPanel gridContainer;
    private javax.swing.JRadioButton textRadio;
    private javax.swing.JRadioButton listRadio;
    private javax.swing.JRadioButton numberRadio;
    private javax.swing.JRadioButton boolRadio;
    private javax.swing.JRadioButton currencyRadio;
    private javax.swing.JRadioButton dateRadio;
    private javax.swing.JRadioButton dateTimeRadio;
    private javax.swing.JRadioButton timeRadio;
    private javax.swing.JRadioButton imageRadio;
    private javax.swing.JTextField attributeField;
    private javax.swing.JTextField objectField;
    // End of variables declaration   
    // </editor-fold>

    public AttributeTypePanel(Controller controller, String objectName, DataboxZeile row, IListener listener) {
        // Must come before applyTexts and registerListeners, which both use the components created
        // here.
        initComponents();
        
		// Speichern der Controllerreferenz für spaetere Verwendung
        this.controller = controller;
        this.objectName = objectName;
        this.row = row;
        this.listener = listener;

        // Needs controller, objectName and row assigned just above; the row.get(0) call inside it
        // requires a non-null row.
        applyTexts();        
        // Registration happens after the texts are set and before initialised becomes true.
        registerListeners();
        initialised = true;
    }
    
    private void applyTexts() {
        titleLabel.setText(
                controller.s("bitte_waehlen_sie_einen_typ_fuer_das_attribut_aus"));  
        // Each field label is its looked-up text with ":" appended, e.g. the text for "objekt"
        // followed by a colon.
        objectLabel.setText(controller.s("objekt") + ":");
        attributeLabel.setText(controller.s("attribut") + ":");
        
        textRadio.setText(controller.s("textfeld"));
        listRadio.setText(controller.s("auswahlfeld"));
        numberRadio.setText(controller.s("zahl"));
        // Built from two keys joined by " / ", just as the date-and-time label joins two keys with
        // a space.
        boolRadio.setText(controller.s("ja") + " / " + controller.s("nein"));
        currencyRadio.setText(controller.s("betrag"));
        dateRadio.setText(controller.s("datum"));
        dateTimeRadio.setText(controller.s("datum") + " " + controller.s("uhrzeit"));
        timeRadio.setText(controller.s("uhrzeit"));
        imageRadio.setText(controller.s("bild"));
        
        // Both text fields only show context; false is passed to TmTextEdit.setEnabled for each.
        TmTextEdit.setEnabled(attributeField, false);
        TmTextEdit.setEnabled(objectField, false);
        
        objectField.setText(objectName);
        // Column 0 of the row is shown as the attribute name, replacing the "jTextField1"
        // placeholder from initComponents.
        attributeField.setText(row.get(0));
    }

    private void registerListeners() {
        // This order fixes the codes: textRadio 1, listRadio 2, numberRadio 3, boolRadio 4,
        // currencyRadio 5, dateRadio 6, dateTimeRadio 7, timeRadio 8, imageRadio 9. feldeGeaendert
        // relies on exactly these numbers, so a change here needs the same change there.
        TmListeners.initListener(this, textRadio, 1);        
        TmListeners.initListener(this, listRadio, 2);     
        TmListeners.initListener(this, numberRadio, 3);
        TmListeners.initListener(this, boolRadio, 4);
        TmListeners.initListener(this, currencyRadio, 5);        
        TmListeners.initListener(this, dateRadio, 6);     
        TmListeners.initListener(this, dateTimeRadio, 7);
        TmListeners.initListener(this, timeRadio, 8);
        TmListeners.initListener(this, imageRadio, 9);
    }
    
    //<editor-fold defaultstate="collapsed" desc="InitComponents">                          
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // The group is created first so that each radio can be added to it as it is configured
        // below.
        typeGroup = new javax.swing.ButtonGroup();
        attributeLabel = new javax.swing.JLabel();
        titleLabel = new javax.swing.JLabel();
        attributeField = new javax.swing.JTextField();
        objectLabel = new javax.swing.JLabel();
        objectField = new javax.swing.JTextField();
        panelContainer = new javax.swing.JPanel();
        gridContainer = new javax.swing.JPanel();
        radioPanel = new javax.swing.JPanel();
        textRadio = new javax.swing.JRadioButton();
        listRadio = new javax.swing.JRadioButton();
        numberRadio = new javax.swing.JRadioButton();
        boolRadio = new javax.swing.JRadioButton();
        currencyRadio = new javax.swing.JRadioButton();
        dateRadio = new javax.swing.JRadioButton();
        dateTimeRadio = new javax.swing.JRadioButton();
        timeRadio = new javax.swing.JRadioButton();
        imageRadio = new javax.swing.JRadioButton();

        attributeLabel.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        attributeLabel.setText("Attribut:");

        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        titleLabel.setText("Bitte w\u00e4hlen Sie einen Typ f\u00fcr das Attribut aus");

        attributeField.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder; applyTexts overwrites it with row column 0.
        attributeField.setText("jTextField1");

        objectLabel.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        objectLabel.setText("Objekt:");

        objectField.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder; applyTexts overwrites it with objectName.
        objectField.setText("jTextField2");

        // A preferred height of 400 pixels shared equally by nine grid rows gives each radio about
        // 44 pixels.
        radioPanel.setPreferredSize(new java.awt.Dimension(200, 400));
        // Nine rows by one column matches the nine radios added below; a tenth type would need the
        // row count raised to keep a single column.
        radioPanel.setLayout(new java.awt.GridLayout(9, 1));

        typeGroup.add(textRadio);
        textRadio.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        textRadio.setText(" Textfeld");
        radioPanel.add(textRadio);

        typeGroup.add(listRadio);
        listRadio.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        listRadio.setText(" Auswahlfeld");
        radioPanel.add(listRadio);

        typeGroup.add(numberRadio);
        numberRadio.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        numberRadio.setText(" Zahl");
        radioPanel.add(numberRadio);

        typeGroup.add(boolRadio);
        boolRadio.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        boolRadio.setText(" Ja / Nein");
        radioPanel.add(boolRadio);

        typeGroup.add(currencyRadio);
        currencyRadio.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        currencyRadio.setText(" Betrag");
        radioPanel.add(currencyRadio);

        typeGroup.add(dateRadio);
        dateRadio.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        dateRadio.setText(" Datum");
        radioPanel.add(dateRadio);

        typeGroup.add(dateTimeRadio);
        dateTimeRadio.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        dateTimeRadio.setText(" Datum und Uhrzeit");
        radioPanel.add(dateTimeRadio);

        typeGroup.add(timeRadio);
        timeRadio.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        timeRadio.setText(" Uhrzeit");
        radioPanel.add(timeRadio);

        typeGroup.add(imageRadio);
        imageRadio.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        imageRadio.setText(" Bilder");
        radioPanel.add(imageRadio);

        // No layout is set on gridContainer, so the JPanel default FlowLayout places radioPanel at
        // its preferred size.
        gridContainer.add(radioPanel);

        javax.swing.GroupLayout panelContainerLayout = new javax.swing.GroupLayout(panelContainer);
        panelContainer.setLayout(panelContainerLayout);
        // gridContainer fills panelContainer horizontally and may stretch without limit.
        panelContainerLayout.setHorizontalGroup(
            panelContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(gridContainer, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically gridContainer prefers 412 pixels and may grow to Short.MAX_VALUE.
        panelContainerLayout.setVerticalGroup(
            panelContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(gridContainer, javax.swing.GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Labels are right-aligned in one column and fields left-aligned in the next. The title is
        // followed by a gap that can shrink to zero, and panelContainer spans the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(objectLabel)
                            .addComponent(attributeLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(attributeField)
                            .addComponent(objectField)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(titleLabel)
                        .addGap(0, 258, Short.MAX_VALUE))
                    .addComponent(panelContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical order is title, object row, attribute row, a fixed 18-pixel gap, then
        // panelContainer, which takes any extra height.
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
                .addGap(18, 18, 18)
                .addComponent(panelContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>
    //</editor-fold>

    @Override
    public boolean isFormInitialisiert() {
        return initialised;
    }

    @Override
    public void feldeGeaendert(int code) {
        // For each code from 1 to 9 the stored string is that code's digit, e.g. code 5 from
        // currencyRadio stores "5". Any other code, including 0, changes nothing and notifies no
        // one.
        if (code == 1)
            setAttributeType("1");
        else if (code == 2)
            setAttributeType("2");
        else if (code == 3)
            setAttributeType("3");
        else if (code == 4)
            setAttributeType("4");
        else if (code == 5)
            setAttributeType("5");
        else if (code == 6)
            setAttributeType("6");
        else if (code == 7)
            setAttributeType("7");
        else if (code == 8)
            setAttributeType("8");
        else if (code == 9)
            setAttributeType("9");
    }

    /**
     * Overwrites column 1 each time, so picking a second radio replaces the earlier type.
     */
    private void setAttributeType(String type) {
        row.set(1, type);
        // The listener receives null; the chosen type is passed only through column 1 of the row.
        listener.updateListener(null);
    }
}
