/*
 * Modal dialog that asks the user to correct a number, amount or date that could not be converted,
 * and returns the corrected database value through a TmString the caller owns. The constructor
 * builds the widgets, then centres the window, fills in texts and fields and registers Enter
 * handling, all before the caller shows it. The Save button, and feldeGeaendert for field id 0,
 * both run save. save validates the input and writes the holder and hides the dialog only when
 * validation succeeds. Cancel, Escape and the window frame just close the dialog and leave the
 * holder as the caller created it.
 */
package tallelix.dict.edit;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmString;
import tmtemplate.tmUtils.TmTextEdit;

/**
 * Displays an Error Message and allows user to fix his mess.
 *
 *
 */
public class ErrorDialog extends javax.swing.JDialog implements TmListenersInterface
{
    /**
     * Static, so all instances share it, and it holds the title of the most recently constructed
     * dialog.
     */
    public static String title;

    /** Reference to controller */
    private Controller controller;

    /** initialized is set to true, after init is done and no events are triggered. */
    private boolean initialized = false;

    private String hint;
    /**
     * Caller's type code: 3 number, 5 amount, 6 date. It selects both the type label text and the
     * conversion in validateInput. Any other code leaves the label blank, and validateInput then
     * returns null for non-empty input, so only an empty value can be saved.
     */
    private int type;
    /**
     * The rejected input, shown preselected so that typing replaces it.
     */
    private String currentValue;

    /** Our holder constructed by caller. Contains new value on save */
    private TmString result;
    
    // Start of GUI display -----------------------------------------------------------
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JLabel typeLabel;
    private javax.swing.JLabel valueLabel;
    private javax.swing.JTextField typeField;
    private javax.swing.JTextField valueField;
    // End of GUI display -------------------------------------------------------------
    
    /**
     * Creates the dialog
     * @param controller Controller
     * @param hint Meldungstext
     * @param type
     * @param currentValue
     * @param result
     */
    public ErrorDialog(Controller controller, 
                       String hint,
                       int type,
                       String currentValue,
                       TmString result)
    {
        // Modal with the main window as owner, so the caller's setVisible(true) blocks until this
        // dialog is hidden or disposed.
        super(controller.getGui(), true);
        // Must come first, because every later step uses the components it creates. The fields are
        // assigned only after it, so initComponents must not read controller or type.
        initComponents();
        
        this.controller = controller;
        this.hint = hint;
        this.type = type;
        this.currentValue = currentValue;
        this.result = result;
        
        // Relies on the size set by pack at the end of initComponents.
        centerOnScreen();
        initTexts();
        fillFields();
        initEnterListener();
        // Set last, so isFormInitialisiert reports false while texts and fields are still being
        // filled.
        initialized = true;
    }
    
    /**
     * Starts text initialisation. No constraints.
     */
    private void initTexts()
    {
        // Overwrites the static title that all instances share.
        title = controller.s("fehler");
        this.setTitle(title);

        // Replaces the fixed German texts set in initComponents with translated ones.
        messageLabel.setText(controller.s("bitte_korrigieren_sie_ihre_angabe."));
        typeLabel.setText(controller.s("typ")+":");
        valueLabel.setText(controller.s("wert")+":");
        
        saveButton.setText(controller.s("speichern"));
        cancelButton.setText(controller.s("abbrechen"));
        
        // The type field only displays the expected kind of value and is not editable.
        TmTextEdit.setEnabled(typeField, false);
    }
    
    private void fillFields()
    {
        String txt = "";
        
        if (type == 3)
        {
            txt = controller.s("zahl");
        }
        else if (type == 5)
        {
            txt = controller.s("betrag");
        }
        else if (type == 6)
        {
            txt = controller.s("datum");
        }
        
        typeField.setText(txt);
        valueField.setText(currentValue);
        // Focus and full selection let the user type straight over the rejected value.
        valueField.requestFocus();
        valueField.selectAll();
    }
    
    /**
     * Converts valueField text to new value to put into DB.
     * @return null on error, "" on empty text or new value if conversion is possible.
     */
    private String validateInput()
    {
        // Empty text is accepted as "" for every type, matching ComplexCellEditor, which also
        // stores "" for empty input.
        if ( valueField.getText().isEmpty() )
            return "";
        
        String neu = null;
        
        if (type == 3)
        {
            try
            {
                // Example: "12a" throws, an error is shown, neu stays null, and save keeps the
                // dialog open.
                Integer.parseInt(valueField.getText());
                neu = valueField.getText();
            }
            catch (Exception e)
            {
                controller.showFehler(controller.s("bitte_korrigieren_sie_ihre_angabe."));
            }
        }
        else if (type == 5)
        {
            try
            {
                // Uses the same amount conversion as ComplexCellEditor. Any exception counts as
                // invalid input.
                TmBetrag betrag = TmBetrag.getGuiToTmbetrag(controller, valueField.getText());
                neu = betrag.getTmbetragToDb();
            }
            catch (Exception e)
            {
                controller.showFehler(controller.s("bitte_korrigieren_sie_ihre_angabe."));
            }
        }
        else if (type == 6)
        {
            // Dates are parsed into a Date and then formatted with dateToDb; a null Date means the
            // input was not recognised.
            Date date = TmDatum.guiToDate(controller, valueField.getText());
            if (date != null)
            {
                neu = TmDatum.dateToDb(date);
            }
            else
            {
                controller.showFehler(controller.s("bitte_korrigieren_sie_ihre_angabe."));
            }
        }
        
        return neu;
    }

    private void initEnterListener()
    {
        // Registers valueField under field id 0, the only id for which feldeGeaendert saves.
        TmListeners.initEnterListener(this, valueField, 0);
    }
    
    /**
     * Builds and lays out the widgets. The literal texts set here are overwritten later in the
     * constructor by initTexts and fillFields.
     */
    private void initComponents()
    {
        messageLabel = new javax.swing.JLabel();
        typeLabel = new javax.swing.JLabel();
        valueLabel = new javax.swing.JLabel();
        typeField = new javax.swing.JTextField();
        valueField = new javax.swing.JTextField();
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();

        // Closing by the window frame disposes the dialog without saving, so the result holder
        // keeps its initial value.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        messageLabel.setText("Bitte korrigieren Sie Ihre Angabe.");

        typeLabel.setText("Typ:");

        valueLabel.setText("Wert:");

        typeField.setText("jTextField2");

        valueField.setText("jTextField3");

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // Button presses reach onCancel and onSave through the small listener classes.
        cancelButton.addActionListener(new CancelListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels sit in a right-aligned column beside the fields. The two buttons are pushed right
        // by a stretchable gap of at least 108 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(messageLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 108, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(typeLabel)
                            .addComponent(valueLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(typeField)
                            .addComponent(valueField))))
                .addContainerGap())
        );
        // From top to bottom: the message, then the type row and value row aligned on their text
        // baselines, then the buttons, with 18-pixel gaps between the groups.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageLabel)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(typeLabel)
                    .addComponent(typeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(valueLabel)
                    .addComponent(valueField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the window to its preferred size; centerOnScreen depends on this.
        pack();
    }

    final void onCancel(java.awt.event.ActionEvent evt)
    {
        // Hides without writing the holder. Because the dialog is modal, this releases the caller,
        // which then reads the untouched holder.
        setVisible(false);
    }

    final void onSave(java.awt.event.ActionEvent evt)
    {
        save();
    }

    /**
     * Registers the escape key and displays this window in the
     * center of the screen.
     */
    private void centerOnScreen()
    {
        // Escape hides the dialog just as Cancel does.
        registerEscapeKey();
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: a 1920x1080 screen and a 400x200 dialog give the location (760, 440).
        setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
    }
    
    /**
     * Use it for the escape key to close this window.
     */
    private void registerEscapeKey()
    {
        EscapeKeyListener escapeKeyListener = new EscapeKeyListener(this);
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.getRootPane().registerKeyboardAction(escapeKeyListener, 
                                                  escapeKeyStroke, 
                                                  JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    /**
     * Called when save button is pressed or the Enter key
     * wishes to save the contents of this dialog.
     */
    private void save()
    {
        String newValue = validateInput();
        // null means the input is invalid. The error has already been shown, and the dialog stays
        // open for another attempt.
        if (newValue == null) return;

        // Save the new value in our holder so that it can
        // be used by calling class.
        result.setString1(newValue);
                
        // Hiding ends the caller's modal wait, and the caller then reads the holder.
        setVisible(false);
    }
    
    public boolean isFormInitialisiert() { return this.initialized; }
    
    /**
     * Enter pressed:
     */
    public void feldeGeaendert(int feld)
    {
        // Any other field id is ignored.
        if (feld == 0) save();
    }
}
