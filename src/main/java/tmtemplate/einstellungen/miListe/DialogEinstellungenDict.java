package tmtemplate.einstellungen.miListe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Modaler Dialog zum Auswählen einer Zeile aus der Liste einer Einstellung.
 * Mit OK oder Doppelklick erhält der Listener die gewählte Zeile (eine
 * DataboxZeile; bei Mehrfachauswahl die erste gewählte) und der Dialog schließt.
 * Angezeigt wird er vom Aufrufer mit setVisible(true).
 */
public class DialogEinstellungenDict extends JDialog {

	private static final long serialVersionUID = 1L;

	private final Controller controller;
	private final IListener selectionListener;
	private final PanelEinstellungListe liste;

	public DialogEinstellungenDict(Controller controller, PE_TAB tab, IListener selectionListener) {
		super(controller.getGui(), true);
		this.controller = controller;
		this.selectionListener = selectionListener;
		PanelEinstellungListeConfig config = tab.getDetail().getConfig();
		String titel = config.getJtreeName();
		setTitle(titel == null || titel.isEmpty() ? controller.s("auswaehlen...") : titel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		liste = tab.createPanelListe();
		liste.setDoppelklickListener(zeile -> auswaehlen((DataboxZeile) zeile));
		liste.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));

		JButton ok = new JButton(controller.s("ok"));
		ok.addActionListener(e -> auswaehlen(null));
		JButton abbrechen = new JButton(controller.s("abbrechen"));
		abbrechen.addActionListener(e -> dispose());
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		knoepfe.add(ok);
		knoepfe.add(abbrechen);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(liste, BorderLayout.CENTER);
		getContentPane().add(knoepfe, BorderLayout.SOUTH);
		getRootPane().registerKeyboardAction(e -> dispose(),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		if (config.getDialogSize() != null) {
			setSize(config.getDialogSize());
		} else {
			pack();
		}
		setLocationRelativeTo(controller.getGui());
	}

	/** Gibt die Zeile (null: die erste gewählte) an den Listener und schließt. */
	private void auswaehlen(DataboxZeile zeile) {
		if (zeile == null) {
			List<DataboxZeile> zeilen = liste.getSelectedZeilen();
			if (zeilen.isEmpty()) {
				controller.showFehler(controller.s("bitte_waehlen_sie_eine_zeile_aus."));
				return;
			}
			zeile = zeilen.get(0);
		}
		dispose();
		selectionListener.updateListener(zeile);
	}
}
