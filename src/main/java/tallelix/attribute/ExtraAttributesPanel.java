/*
 * Swing panel that lists attribute groups from a caller-supplied list of DataboxZeile rows,
 * showing each group's name and a localized type word, and lets the user add groups, delete them
 * and continue. The button and selection listener classes only forward events back into onAdd,
 * onDelete, onContinue and the delete button's enabled state. RowAddedListener appends the row
 * delivered by the add dialog and calls refreshTable. The panel keeps the caller's rows and
 * attributeRows lists by reference and edits them in place, so the caller sees every change.
 * refreshTable has to run after each edit to keep the table in step with rows.
 */
package tallelix.attribute;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmListenersInterface;

public class ExtraAttributesPanel extends JPanel implements TmListenersInterface {

    /**
     * Source of every visible text, which initTexts and refreshTable look up with controller.s by
     * key; onAdd also hands it to the edit dialog.
     */
    private Controller controller;
    /**
     * Notified only by onContinue, with a null payload, so the result has to be read from the
     * shared lists rather than from the call.
     */
    private IListener listener;
    /**
     * Liste mit den Attributen
     */
    List rows;
    /**
     * Rows tied to a group through column 0, which holds the group's id as text; onDelete drops
     * them together with their group.
     */
    private List attributeRows;
    /**
     * Set true only as the constructor's last step, so isFormInitialisiert reports false while
     * components and texts are still being built.
     */
    private boolean initialised = false;
    private JButton continueButton;
    /**
     * RowSelectionListener reads table and toggles this button directly, which needs these two
     * fields to have package access.
     */
    JButton deleteButton;
    private JButton addButton;
    JTable table;
    private JLabel headerLabel;
    private JLabel hintLabel;
    private JScrollPane scrollPane;

    /**
     * Creates new form ExtraAttributesPanel
     */
    public ExtraAttributesPanel(Controller controller, List rows, List attributeRows, IListener listener) {
        // initComponents has to come first because every later step touches the components it
        // creates; initTexts also needs controller, so it runs after the field assignments.
        initComponents();
        this.controller = controller;
        this.rows = rows;
        this.attributeRows = attributeRows;
        this.listener = listener;
        initTexts();
        registerSelectionListener();
        // Replaces the four empty placeholder rows created in initComponents with one table row
        // per entry of rows.
        refreshTable();
        registerSelectionListener();
        initialised = true;
    }

    /**
     * Overwrites the German default texts from initComponents with texts looked up by key. The
     * delete button starts disabled until RowSelectionListener sees exactly one selected row.
     */
    private void initTexts() {
        headerLabel.setText(controller.s("weitere_attribute"));
        hintLabel.setText(controller.s("bitte_tragen_sie_gruppen_von_attributen_hier_ein:"));
        addButton.setText(controller.s("hinzufuegen"));
        deleteButton.setToolTipText(controller.s("loeschen"));
        table.getColumnModel().getColumn(0).setHeaderValue(controller.s("bezeichnung"));
        table.getColumnModel().getColumn(1).setHeaderValue(controller.s("typ"));
        continueButton.setText(controller.s("weiter"));
        TmTabelle.setStyle(table);
        deleteButton.setEnabled(false);
    }

    /**
     * Zeigt die Tabelle neu an.
     */
    final void refreshTable() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Removing from the last index down keeps the indexes still to be removed valid; counting
        // upward would skip rows as later ones shift down.
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }
        // Rows are added in list order, so table row i always shows rows.get(i), which onDelete
        // relies on. A column 1 value of "1" shows the struktur text and any other value shows the
        // tabelle text; for example, ("Name", "1") appears as Name next to the localized word for
        // struktur.
        for (DataboxZeile zeile : (List<DataboxZeile>) rows) {
            String[] daten = new String[2];
            daten[0] = zeile.get(0);
            if (zeile.get(1).equals("1")) {
                daten[1] = controller.s("struktur");
            } else {
                daten[1] = controller.s("tabelle");
            }
            model.addRow(daten);
        }
    }

    private boolean isInputValid() {
        return true;
    }

    private void registerSelectionListener() {
        // Keeps the delete button's enabled state in step with how many rows are selected.
        table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Builds the components with fixed German texts and icons loaded from the classpath root.
        // Each button listener created here holds this panel and calls back into it.
        headerLabel = new JLabel();
        hintLabel = new JLabel();
        continueButton = new JButton();
        addButton = new JButton();
        deleteButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();

        // Font style 1 is Font.BOLD and 0 is Font.PLAIN.
        headerLabel.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        headerLabel.setText("Weitere Attribute");

        hintLabel.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        hintLabel.setText("Bitte tragen Sie Gruppen von Attributen hier ein:");

        continueButton.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        continueButton.setIcon(new ImageIcon(getClass().getResource("/correct_24.png"))); // NOI18N
        continueButton.setText("Weiter");
        continueButton.addActionListener(new ContinueListener(this));

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setToolTipText("");
        addButton.setName(""); // NOI18N
        addButton.addActionListener(new AddListener(this));

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.setToolTipText("");
        deleteButton.addActionListener(new DeleteListener(this));

        // EditableTableModel makes both columns read-only, so the table content changes only
        // through refreshTable. initTexts replaces the two column names.
        table.setModel(new EditableTableModel(
                new Object [][] {
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                },
                new String [] {
                    "Bezeichnung", "Typ"
                }
        ));
        table.setRowHeight(20);
        // With the column order fixed, getColumn(0) and getColumn(1) in initTexts keep addressing
        // the name and type columns.
        table.getTableHeader().setReorderingAllowed(false);
        scrollPane.setViewportView(table);

        GroupLayout layout = new GroupLayout(this);

        this.setLayout(layout);
        // Horizontally the scroll pane spans the full width (preferred 676, no maximum). The
        // continue button is pushed right by a gap that can grow without limit. Header, hint and
        // the add button next to the 33-pixel delete button stay at the left edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 676, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(continueButton))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(headerLabel)
                                                        .addComponent(hintLabel)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(addButton)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Vertically the layout stacks header, hint, button row, table and continue button. Only
        // the scroll pane (preferred height 388) grows when the panel gets taller.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(headerLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(hintLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(addButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(deleteButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(continueButton)
                                .addContainerGap())
        );
    }

    /**
     * Wird ausgefuehrt, wenn der Benutzer auf den Weiter Button drueckt. Prueft die Eingabe und benachrichtigt dann
     * den Listener.
     * @param evt ActionEvent
     */
    final void onContinue(ActionEvent evt) {
        if (!isInputValid()) {
            return;
        }
        // Passes null, so the listener takes the outcome from the rows and attributeRows lists it
        // gave the constructor; this panel has already updated them in place.
        listener.updateListener(null);
    }

    /**
     * Wird ausgefuehrt, wenn der Hinzufuegen-Button gedrueckt wird. Oeffnet den Dialog fuer ein neues Attribut.
     * @param evt ActionEvent
     */
    final void onAdd(ActionEvent evt) {
        // When the dialog fires the RowAddedListener, the new row is appended to rows and the
        // table is rebuilt.
        new AttributeEditDialog(controller, attributeRows, new RowAddedListener(this)).setVisible(true);
    }

    /**
     * Wird ausgefuehrt, wenn der Loeschen Button gedrueckt wird.
     * @param evt ActionEvent
     */
    final void onDelete(ActionEvent evt) {
        int[] indexRows = table.getSelectedRows();
        // Zero or several selected rows leave everything unchanged, which matches the rule
        // RowSelectionListener uses to enable the button.
        if (indexRows.length != 1) {
            return;
        }
        // The selected table index serves directly as the index into rows, which holds because
        // refreshTable fills the table in list order.
        DataboxZeile group = (DataboxZeile) rows.remove(indexRows[0]);
        // Removes every attribute row whose column 0 equals the group id as text; for a group with
        // id 17, every row with column 0 "17" goes.
        attributeRows.removeIf(zeile -> ((DataboxZeile) zeile).get(0).equals(group.getId() + ""));
        refreshTable();
    }

    public void refresh() {
    }

    public void focusInput() {
        addButton.requestFocus();
    }

    @Override
    public boolean isFormInitialisiert() {
        return initialised;
    }

    @Override
    public void feldeGeaendert(int code) {
        // Only change code 0 is passed on; every other code is ignored.
        if (code == 0) {
            onFieldChanged();
        }
    }

    /**
     * Wird ausgefuehrt, wenn ein Feld geaendert wurde.
     */
    private void onFieldChanged() {
    }
}
