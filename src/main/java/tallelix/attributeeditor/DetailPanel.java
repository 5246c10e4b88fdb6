/*
 * Read-only detail panel plugged into the settings list framework, showing columns 0 and 1 of the
 * first selected row in two non-editable text fields. The constructor builds the components,
 * clears them and fills the list configuration, which the framework obtains through getConfig. Row
 * selections then arrive in showDataboxZeile, which keeps the first row and refreshes the fields
 * from it.
 */
package tallelix.attributeeditor;

import java.util.List;

import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;

public class DetailPanel extends javax.swing.JPanel implements InterfacePanelEinstellungen_Detail {

	private Controller controller;
	private PanelEinstellungListe panelList;
	/**
	 * Handed out by getConfig; callers such as StructureReferenceDialog change it further after
	 * construction.
	 */
	private PanelEinstellungListeConfig config = new PanelEinstellungListeConfig();
	/**
	 * First row of the most recent selection, or null when the last selection was empty.
	 */
	private DataboxZeile selectedRow;
	private boolean initialized = false;

	private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField jTextField2;
    
	public DetailPanel(Controller controller) {
		super();

		this.controller = controller;

		initComponents();
		clearFields();

		this.configureList();

		this.initialized = true;
	}

	/**
	 * Targets table 2310, variant 0, with multi-select on, the framework's own detail pane and
	 * duplicate button hidden and both filters shown; setFeldNoDel is given 5.
	 */
	private void configureList() {

		config.setJtreeName(controller.s("objekte"));
		config.setJtreeIcon("16_16/rechnungspositionen_16_16.png");

		config.setTabelleNummer(2310);
		config.setTabellenVariante(0);

		config.setFilter1Hide(false);
		config.setFilter2Hide(false);

		config.setMultiSelect(true);
		config.setPanelDetailHide(true);

		config.setFeldNoDel(5);

		config.setButtonDublHide(true);
	}

	@Override
	public InterfacePanel_Edit getPanelEinstellung_Edit() {
		// Each call returns a new ObjectEditPanel built with two null arguments and false.
		return new ObjectEditPanel(controller, null, null, false);
	}

	/**
	 * Empties both fields, then refills them if a row is stored; in the constructor selectedRow is
	 * still null, so the fields end up empty.
	 */
	private void clearFields() {

		jTextField1.setText("");
		jTextField2.setText("");

		if (selectedRow != null) {
			fillFields(selectedRow);
		}
	}

	/**
	 * Copies columns 0 and 1 of the row into the two fields; a null row leaves the fields as they
	 * are.
	 */
	private void fillFields(DataboxZeile row) {

		if (row == null) {
			return;
		}

		jTextField1.setText(row.get(0));
		jTextField2.setText(row.get(1));

	}

	/**
	 * Builds two stacked label and text-field pairs; the placeholder texts of the fields are
	 * replaced by clearFields right after the constructor calls this.
	 */
	private void initComponents() {

		jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextField2 = new javax.swing.JTextField();

        jLabel1.setText("jLabel1");

        jTextField1.setEditable(false);
        jTextField1.setText("jTextField1");

        jLabel2.setText("jLabel2");

        jTextField2.setEditable(false);
        jTextField2.setText("jTextField2");

        // The first field prefers a width of 616 and can grow without limit; each label stays at
        // the leading edge.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTextField1, javax.swing.GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTextField2)))
                .addContainerGap())
        );
        // Each label shares its field's baseline, rows keep their preferred height and any extra
        // space goes below them.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

		
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public PanelEinstellungListeConfig getConfig() {
		return this.config;
	}

	@Override
	public void setPanelTabelle(PanelEinstellungListe panel) {
		this.panelList=panel;
	}

	/**
	 * Only the first row is shown even though multi-select is on; an empty list clears the fields.
	 * The list must not be null and must hold DataboxZeile objects.
	 */
	@Override
	public void showDataboxZeile(List listRows) {

		if (listRows.isEmpty()) {
			selectedRow = null;
		} else {
			selectedRow = (DataboxZeile) listRows.get(0);
		}

		if (selectedRow == null) {
			this.clearFields();
		} else {
			this.fillFields(selectedRow);
		}

	}

}
