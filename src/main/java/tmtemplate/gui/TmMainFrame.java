package tmtemplate.gui;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmUtils;

/**
 * Hilfen für das Hauptfenster: Grundeinstellungen, Icon und Menüeinträge mit Tastenkürzel.
 * Das Schließen des Fensters regelt das Hauptfenster selbst.
 */
public class TmMainFrame {

	/** Was das Hauptfenster (controller.getGui()) einmal braucht: Titel, Größe, Lage, Tooltips. */
	public static void initStandard(Controller controller) {
		ToolTipManager.sharedInstance().setInitialDelay(300);
		ToolTipManager.sharedInstance().setDismissDelay(15000);
		JFrame frame = controller.getGui();
		if (frame == null) {
			return;
		}
		frame.setTitle(controller.s("programm_name") + " " + controller.getVersion());
		// .. nicht größer als der Bildschirm, dann in die Mitte
		Dimension bildschirm = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setSize(Math.min(Math.max(frame.getWidth(), 1000), bildschirm.width),
				Math.min(Math.max(frame.getHeight(), 700), bildschirm.height));
		frame.setLocationRelativeTo(null);
	}

	public static void setIcon(Image image, JFrame frame) {
		if (image != null) {
			frame.setIconImage(image);
		}
	}

	/** Ein Menüeintrag mit Icon (Ressource), Tastenkürzel und Listener. */
	public static JMenuItem createQuickMenuItem(Controller controller, String text, String iconResource,
			KeyStroke accelerator, ActionListener listener) {
		JMenuItem item = new JMenuItem(text);
		if (iconResource != null) {
			item.setIcon(TmUtils.image(iconResource));
		}
		item.setAccelerator(accelerator);
		if (listener != null) {
			item.addActionListener(listener);
		}
		return item;
	}
}
