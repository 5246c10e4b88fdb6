/*
 * Builds the Extras menu item that saves a picture of the main window as a PNG file. The item's
 * listener asks for a target file in a save dialog and appends ".png" when the name lacks it. It
 * then calls screenshot, which paints the component into an image and writes it. Success or any
 * exception is reported through the controller.
 */
package tmtemplate.gui.menues;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.filechooser.FileNameExtensionFilter;

import tmtemplate.Controller;

/**
 * Das Menü Extras: Bildschirmfoto des Hauptfensters als PNG-Datei.
 */
public class MenuExtra {

	/** "Screenshot": speichert das Hauptfenster (controller.getGui()) als PNG-Datei. */
	public static JMenuItem getMenuScreenshot(final Controller controller) {
		JMenuItem item = new JMenuItem(controller.s("screenshot"));
		item.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser();
			chooser.setFileFilter(new FileNameExtensionFilter("PNG", "png"));
			chooser.setSelectedFile(new File("screenshot.png"));
			// Cancelling or closing the dialog ends the action before anything is written.
			if (chooser.showSaveDialog(controller.getGui()) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			File datei = chooser.getSelectedFile();
			// The extension test ignores case, so "Bild.PNG" is kept as chosen while "bild"
			// becomes "bild.png".
			if (!datei.getName().toLowerCase().endsWith(".png")) {
				datei = new File(datei.getPath() + ".png");
			}
			try {
				screenshot(controller.getGui(), datei);
				controller.showBestaetigung(controller.s("gespeichert_in") + ":\n" + datei.getPath());
			} catch (Exception exc) {
				controller.showFehler(exc);
			}
		});
		return item;
	}

	/** Zeichnet die Komponente in ein Bild ihrer Größe und schreibt es als PNG-Datei. */
	public static void screenshot(Component komponente, File datei) throws IOException {
		// A component that has not been laid out reports 0; BufferedImage rejects sizes below 1,
		// so each side is raised to at least 1 (0×0 becomes 1×1).
		int breite = Math.max(komponente.getWidth(), 1);
		int hoehe = Math.max(komponente.getHeight(), 1);
		BufferedImage bild = new BufferedImage(breite, hoehe, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bild.createGraphics();
		try {
			// A new TYPE_INT_RGB image starts black, so filling it with the background (white if
			// none) keeps unpainted areas from coming out black.
			g.setColor(komponente.getBackground() != null ? komponente.getBackground() : java.awt.Color.WHITE);
			g.fillRect(0, 0, breite, hoehe);
			komponente.printAll(g);
		} finally {
			g.dispose();
		}
		// ImageIO.write returns false when no PNG writer is found; turning that into an
		// IOException makes the menu show an error instead of a confirmation.
		if (!ImageIO.write(bild, "png", datei)) {
			throw new IOException("PNG kann nicht geschrieben werden: " + datei);
		}
	}
}
