package tmtemplate.einstellungen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.tmUtils.TmLog;

/**
 * Modaler Dialog, der eine Zeile der Tabelle tabNr mit einem Formular bearbeitet:
 * zeile null legt eine neue Zeile an, sonst wird die Zeile selbst geändert.
 * Speichern (auch mit Enter im Formular) prüft die Eingaben, übernimmt sie in die
 * Zeile, speichert sie, meldet sie dem refreshListener und schließt. Abbrechen
 * und Escape schließen (das Formular kann vorher fragen, ob gespeichert werden soll).
 * Der Dialog zeigt sich selbst im Konstruktor.
 */
public class DialogEinstellung_Edit extends JDialog {

	private static final long serialVersionUID = 1L;

	private final Controller controller;
	private final InterfacePanel_Edit panel;
	private final int tabNr;
	private final TabellenRefreshListener refreshListener;
	private final DataboxZeile zeile;
	private boolean gespeichert = false;

	/**
	 * @param variante wird nicht verwendet (gespeichert wird in der Tabelle tabNr)
	 * @param refreshListener erhält die gespeicherte Zeile, darf null sein
	 * @param zeile die zu ändernde Zeile, null für eine neue
	 * @param extra wird nicht verwendet
	 */
	public DialogEinstellung_Edit(Controller controller, InterfacePanel_Edit panel, int tabNr, int variante,
			TabellenRefreshListener refreshListener, DataboxZeile zeile, Object extra) {
		super(controller.getGui(), true);
		this.controller = controller;
		this.panel = panel;
		this.tabNr = tabNr;
		this.refreshListener = refreshListener;
		this.zeile = zeile;

		setTitle(zeile == null ? panel.getPanelTitelNew() : panel.getPanelTitelEdit());
		panel.setObjToGui(zeile);
		panel.setEnterKeyListener(o -> speichern());

		JButton speichern = new JButton(controller.s("speichern"));
		speichern.addActionListener(e -> speichern());
		JButton abbrechen = new JButton(controller.s("abbrechen"));
		abbrechen.addActionListener(e -> abbrechen());
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		knoepfe.add(speichern);
		knoepfe.add(abbrechen);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel.getPanel(), BorderLayout.CENTER);
		getContentPane().add(knoepfe, BorderLayout.SOUTH);

		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				abbrechen();
			}
		});
		getRootPane().registerKeyboardAction(e -> abbrechen(),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		pack();
		setLocationRelativeTo(controller.getGui());
		setVisible(true);
	}

	/** Prüft, übernimmt und speichert die Eingaben und schließt den Dialog. */
	private void speichern() {
		if (gespeichert || !panel.sindEingabenKorrekt()) {
			return;
		}
		try {
			DataboxZeile row = zeile == null ? controller.newDto() : zeile;
			panel.setGuiToObj(row);
			if (zeile == null) {
				controller.getData().add(tabNr, row);
			} else {
				controller.getData().updateTabelle(tabNr, row);
			}
			gespeichert = true;
			dispose();
			if (refreshListener != null) {
				refreshListener.refreshTabelle(row);
			}
		} catch (Exception e) {
			TmLog.log("Speichern in Tabelle " + tabNr + ": " + e);
			controller.showFehler(e);
		}
	}

	/** Schließt den Dialog; fragt vorher, wenn das Formular es verlangt. */
	private void abbrechen() {
		if (!panel.tabEscFragen()) {
			dispose();
			return;
		}
		int antwort = JOptionPane.showConfirmDialog(this, panel.tabFrageMess(), panel.tabFrageTitle(),
				JOptionPane.YES_NO_CANCEL_OPTION);
		if (antwort == JOptionPane.YES_OPTION) {
			speichern();
		} else if (antwort == JOptionPane.NO_OPTION) {
			panel.tabEscClickCancel();
			dispose();
		}
	}
}
