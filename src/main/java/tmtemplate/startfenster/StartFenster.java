package tmtemplate.startfenster;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Das Startfenster: ein Fenster ohne Rahmen in der Mitte des Bildschirms mit dem
 * Startbild und der Version. Es ist sofort sichtbar, bis {@link #hideStartFenster()}.
 */
public class StartFenster {

	private final JWindow fenster;

	public StartFenster(String version, ImagePanel imagePanel) {
		fenster = new JWindow();
		JPanel inhalt = new JPanel(new BorderLayout());
		inhalt.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		inhalt.add(imagePanel, BorderLayout.CENTER);
		JLabel versionLabel = new JLabel(version, SwingConstants.RIGHT);
		versionLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		inhalt.add(versionLabel, BorderLayout.SOUTH);
		fenster.setContentPane(inhalt);
		fenster.pack();
		fenster.setLocationRelativeTo(null);
		fenster.setVisible(true);
	}

	/** Schließt das Startfenster. */
	public void hideStartFenster() {
		fenster.setVisible(false);
		fenster.dispose();
	}
}
