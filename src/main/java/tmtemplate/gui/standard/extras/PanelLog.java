package tmtemplate.gui.standard.extras;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.HierarchyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmLog;

/**
 * Zeigt das Protokoll des Programms (nur lesen); es wird beim Anzeigen und mit
 * dem Knopf "Aktualisieren" neu eingelesen.
 */
public class PanelLog extends JPanel {

	/** Der Name des Reiters, in der Sprache des Programms (gesetzt im Konstruktor). */
	public static String K_NAME = "Log";

	private final JTextArea textArea = new JTextArea();

	public PanelLog(Controller controller) {
		K_NAME = controller.s("log");
		setName(K_NAME);
		setLayout(new BorderLayout());
		textArea.setEditable(false);
		textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		add(new JScrollPane(textArea), BorderLayout.CENTER);

		JButton aktualisierenButton = new JButton(controller.s("aktualisieren"));
		aktualisierenButton.addActionListener(e -> aktualisieren());
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.LEFT));
		knoepfe.add(aktualisierenButton);
		add(knoepfe, BorderLayout.NORTH);

		// .. beim Anzeigen (z. B. Wechsel auf den Reiter) neu einlesen
		addHierarchyListener(e -> {
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
				aktualisieren();
			}
		});
		aktualisieren();
	}

	/** Liest die Einträge von TmLog neu ein. */
	void aktualisieren() {
		textArea.setText(String.join("\n", TmLog.getEintraege()));
		textArea.setCaretPosition(textArea.getDocument().getLength());
	}

	JTextArea getTextArea() {
		return textArea;
	}
}
