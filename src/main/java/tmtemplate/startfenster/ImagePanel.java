package tmtemplate.startfenster;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Ein Panel, das ein Bild zeigt; es ist so groß wie das Bild.
 */
public class ImagePanel extends JPanel {

	private final Image image;

	public ImagePanel(Image image) {
		// .. ImageIcon wartet, bis das Bild geladen ist: dann ist die Größe bekannt
		this.image = image == null ? null : new ImageIcon(image).getImage();
		if (this.image != null) {
			setPreferredSize(new Dimension(Math.max(this.image.getWidth(null), 1), Math.max(this.image.getHeight(null), 1)));
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null) {
			g.drawImage(image, 0, 0, this);
		}
	}
}
