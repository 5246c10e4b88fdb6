/*
 * Settings panel for viewing and editing text templates. The combo box lists the template names,
 * the text area shows the selected template, and the save button writes the text back. Each access
 * goes through vorlagen(), which fetches the data object from the controller on every call instead
 * of caching it.
 */
package tmtemplate.gui.standard.extras;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import tmtemplate.Controller;
import tmtemplate.DataVorlagen;

/**
 * Einstellungen: die Textvorlagen (z. B. das Stylesheet der PDF-Ausgabe) ansehen
 * und ändern.
 */
public class PanelVorlagen extends JPanel {

	private final Controller controller;
	private final JComboBox<String> vorlagenCombo = new JComboBox<>();
	private final JTextArea textArea = new JTextArea();

	public PanelVorlagen(Controller controller) {
		this.controller = controller;
		setName(controller.s("vorlagen"));
		setLayout(new BorderLayout());

		for (String name : vorlagen().getNamen()) {
			vorlagenCombo.addItem(name);
		}
		// The listener is added after the combo is filled, so adding the first item does not call
		// zeigeVorlage during construction; the explicit call at the end shows it instead.
		vorlagenCombo.addActionListener(e -> zeigeVorlage());

		JButton speichernButton = new JButton(controller.s("speichern"));
		speichernButton.addActionListener(e -> speichern());

		JPanel oben = new JPanel(new FlowLayout(FlowLayout.LEFT));
		oben.add(new JLabel(controller.s("vorlagen") + ":"));
		oben.add(vorlagenCombo);
		oben.add(speichernButton);
		add(oben, BorderLayout.NORTH);

		textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		add(new JScrollPane(textArea), BorderLayout.CENTER);

		zeigeVorlage();
	}

	private DataVorlagen vorlagen() {
		return controller.getData().getDataVorlagen();
	}

	/** Zeigt den gespeicherten Text der gewählten Vorlage. */
	private void zeigeVorlage() {
		Object name = vorlagenCombo.getSelectedItem();
		// With no templates the selection is null and the text area is left empty.
		textArea.setText(name == null ? "" : vorlagen().getVorlage(name.toString()));
		// Moving the caret to the start scrolls the view to the top of the new text.
		textArea.setCaretPosition(0);
	}

	/** Speichert den bearbeiteten Text unter der gewählten Vorlage. */
	void speichern() {
		// Switching the combo overwrites the text area through zeigeVorlage, so edits are kept
		// only if they are saved before that.
		Object name = vorlagenCombo.getSelectedItem();
		if (name != null) {
			vorlagen().setVorlageTxt(name.toString(), textArea.getText());
		}
	}
}
