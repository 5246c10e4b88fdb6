package tallelix.editor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import tallelix.columns.PrintOptions;
import tallelix.columns.ZeilenHtmlBuilder;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.gui.andere.DialogPrintPdf;
import tmtemplate.tmUtils.TmExportTabelle;

/**
 * Optionen zum Ausdrucken (mode 0) oder Speichern als PDF-Datei (mode 1) eines Datensatzes:
 * welche Teile die Seite zeigt.
 */
public class PdfOptionsDialog extends JDialog {

    private final Controller controller;
    private final DataboxZeile row;
    private final int typeId;

    final JCheckBox fieldsBox;
    final JCheckBox commentBox;
    final JTextField commentField = new JTextField();
    final JCheckBox noteBox;
    final JCheckBox structuresBox;
    final JCheckBox listsBox;
    final JCheckBox listsAsTableBox;
    final JCheckBox imagesBox;

    /**
     * Mode 0 builds the print dialog; any other mode builds the save-as-PDF dialog. The dialog is
     * modal to the main window.
     */
    public PdfOptionsDialog(Controller controller, int mode, DataboxZeile row, int typeId) {
        super(controller.getGui(), true);
        this.controller = controller;
        this.row = row;
        this.typeId = typeId;
        setTitle(controller.s(mode == 0 ? "ausdrucken" : "als_pdf-datei_speichern"));
        // Twenty-five columns set the preferred width that pack() uses for this field.
        commentField.setColumns(25);

        // Defaults: fields, internal note, structures and lists are on; comment, lists as table
        // and images are off.
        fieldsBox = new JCheckBox(controller.s("attribute"), true);
        commentBox = new JCheckBox(controller.s("kommentar"), false);
        noteBox = new JCheckBox(controller.s("interne_notiz"), true);
        structuresBox = new JCheckBox(controller.s("strukturen"), true);
        listsBox = new JCheckBox(controller.s("listen"), true);
        listsAsTableBox = new JCheckBox(controller.s("listen_als_tabelle"), false);
        imagesBox = new JCheckBox(controller.s("bild"), false);

        // Zero rows let the grid add one row per component, giving a single column.
        JPanel options = new JPanel(new GridLayout(0, 1));
        options.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        options.add(fieldsBox);
        options.add(commentBox);
        // The text field sits right under its checkbox. Its text is passed on even when the
        // comment box is off.
        options.add(commentField);
        options.add(noteBox);
        options.add(structuresBox);
        options.add(listsBox);
        options.add(listsAsTableBox);
        options.add(imagesBox);

        JButton actionButton = new JButton(controller.s(mode == 0 ? "ausdrucken" : "speichern"));
        actionButton.addActionListener(mode == 0 ? new DialogPrintListener(this) : new DialogSaveListener(this));
        JButton closeButton = new JButton(controller.s("schliessen"));
        closeButton.addActionListener(new DialogCloseListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(actionButton);
        buttons.add(closeButton);

        getContentPane().add(options, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pack runs after all components are added so the size fits them. Positioning follows so
        // centring uses the packed size.
        pack();
        setLocationRelativeTo(controller.getGui());
    }

    /** Die Seite des Datensatzes mit den gewählten Teilen. */
    String renderPage() {
        // The boxes are read on each call, so print and save always use their current state.
        PrintOptions options = new PrintOptions();
        options.setShowFields(fieldsBox.isSelected());
        options.setShowComment(commentBox.isSelected());
        options.setComment(commentField.getText());
        options.setShowNote(noteBox.isSelected());
        options.setShowStructures(structuresBox.isSelected());
        options.setShowLists(listsBox.isSelected());
        options.setListsAsTable(listsAsTableBox.isSelected());
        options.setShowImages(imagesBox.isSelected());
        return ZeilenHtmlBuilder.renderPage(controller, options, row, typeId);
    }

    /**
     * Asks for the target file first. Column 3 of the row goes to the chooser. A cancelled choice
     * (null) writes nothing and leaves the dialog open.
     */
    void onSaveClicked(ActionEvent e) {
        File file = TmExportTabelle.waehleSpeicherDatei(controller, row.get(3), "pdf", controller.s("pdf-dateien"));
        if (file == null) {
            return;
        }
        // Any failure while rendering or writing is shown as an error and keeps the dialog open.
        // The dialog is hidden only after the file is written.
        try {
            DialogPrintPdf.speichereHtmlAlsPdf(renderPage(), file);
            setVisible(false);
            controller.showBestaetigung(controller.s("datei_gespeichert") + "\n" + file.getPath());
        } catch (Exception ex) {
            controller.showFehler(ex);
        }
    }

    /**
     * The dialog is hidden only after druckeHtml returns.
     */
    void onPrintClicked(ActionEvent e) {
        DialogPrintPdf.druckeHtml(controller, renderPage(), row.get(3));
        setVisible(false);
    }
}
