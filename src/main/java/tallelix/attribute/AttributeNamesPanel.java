/*
 * Swing panel that collects attribute names as free text, one per line, and hands the whole text
 * to an IListener. The constructor builds the designer components, replaces their texts with
 * strings from controller.s, and only then marks the form as initialised. A click on the button
 * goes through NamesActionListener to handleNext. handleNext checks that the text area is not
 * empty and then calls listener.updateListener with the raw text.
 */
package tallelix.attribute;

import java.awt.event.ActionEvent;

import tmtemplate.Controller;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmTextArea;

public class AttributeNamesPanel extends javax.swing.JPanel
        implements TmListenersInterface{
    /**
     * Supplies the display strings and shows the error message that validateInput builds.
     */
    private Controller controller;
    /**
     * Receives the entered text once a button press passes validation.
     */
    private IListener listener;
    /**
     * Stays false until the constructor has finished, so isFormInitialisiert reports false while
     * the components are still being set up.
     */
    private boolean initialised = false;

    //<editor-fold defaultstate="collapsed" desc="InitComponents">                          
    // Variables declaration - do not modify
    private javax.swing.JButton nextButton;
    private javax.swing.JLabel headingLabel;
    private javax.swing.JLabel instructionLabel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTextArea attributeTextArea;
    // End of variables declaration   
    // </editor-fold>

    public AttributeNamesPanel(Controller controller, IListener listener) {
        // Must run first, because applyTexts uses the labels, button and text area created here
        // and would throw a NullPointerException on any that are still null.
        initComponents(); 

        // Speichern der Controllerreferenz für spaetere Verwendung
        this.controller = controller;
        this.listener = listener;

        // Overwrites the German designer texts with the strings that controller.s returns for each
        // key.
        applyTexts();       
        onShow();
        
        // Set as the last step, so any query made during construction still sees an unfinished
        // form.
        initialised = true;
    }
    
    private void applyTexts() {
        headingLabel.setText(
                controller.s("welche_attribute_haben_ihre_objekte"));
        instructionLabel.setText(
                controller.s("bitte_tragen_sie_ein_attribut_per_zeile_ein:"));
        nextButton.setText(controller.s("weiter"));
        
        TmTextArea.turnOffTabs(attributeTextArea);
    }
    
    private boolean validateInput() {
        // Only a zero-length text fails; a text of only spaces or line breaks is not empty and
        // passes.
        if (attributeTextArea.getText().isEmpty()) {
            // The message is the looked-up sentence, then ": ", then the looked-up field label,
            // and it is shown through the controller.
            controller.showFehler(controller.s("folgende_felder_duerfen_nicht_leer_sein")
                        + ": " + controller.s("merkmalname"));
            return false;
        }
        
        return true;
    }
        
    //<editor-fold defaultstate="collapsed" desc="InitComponents">                          
    private void onShow() {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        headingLabel = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();
        attributeTextArea = new javax.swing.JTextArea();
        instructionLabel = new javax.swing.JLabel();
        nextButton = new javax.swing.JButton();

        headingLabel.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        headingLabel.setText("Welche Attribute haben Ihre Objekte?");

        attributeTextArea.setColumns(20);
        attributeTextArea.setFont(javax.swing.UIManager.getDefaults().getFont("TextField.font"));
        attributeTextArea.setRows(5);
        scrollPane.setViewportView(attributeTextArea);

        instructionLabel.setText("Bitte tragen Sie ein Attribut per Zeile ein:");

        nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/correct_24.png"))); // NOI18N
        nextButton.setText("Weiter");
        // Clicks reach handleNext through NamesActionListener, which holds a reference to this
        // panel.
        nextButton.addActionListener(new NamesActionListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the scroll pane spans the full width, and the heading and instruction sit
        // at the left before a gap that can shrink to zero or grow without limit. The button sits
        // at the right, behind a gap that grows from zero.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(headingLabel)
                            .addComponent(instructionLabel))
                        .addGap(0, 198, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(nextButton)))
                .addContainerGap())
        );
        // Vertically the order is heading, instruction, scroll pane, button; only the scroll pane
        // may grow to Short.MAX_VALUE, so it takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(headingLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(instructionLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nextButton)
                .addContainerGap())
        );
    }// </editor-fold>
    //</editor-fold>
    
    final void handleNext(ActionEvent evt) {
        // Returns without notifying the listener when validation fails, so an empty text never
        // reaches updateListener.
        if (!validateInput())
            return;
        
        // The text is passed unsplit with its line breaks, e.g. "Farbe\nGroesse" for two
        // attributes.
        listener.updateListener(attributeTextArea.getText());
    }

    public void focusInput() {
        attributeTextArea.requestFocus();        
    }

    @Override
    public boolean isFormInitialisiert() {
        return initialised;
    }

    @Override
    public void feldeGeaendert(int code) {
        // Code 0 calls refresh, whose body is empty; every other code is ignored.
        if (code == 0)
            refresh();
    }

    private void refresh() {        
    }
}
