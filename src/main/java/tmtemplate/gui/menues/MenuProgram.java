/*
 * Builds the Help menu with one "About" item whose message dialog shows the text from getInfo; all
 * labels come from the controller's string lookup.
 */
package tmtemplate.gui.menues;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import tmtemplate.Controller;

/**
 * Das Menü Hilfe mit Name und Version des Programms.
 */
public class MenuProgram {

	public static JMenu getMenu(final Controller controller, JTabbedPane tabs) {
		JMenu menu = new JMenu(controller.s("hilfe"));
		JMenuItem ueber = new JMenuItem(controller.s("ueber"));
		ueber.addActionListener(e -> JOptionPane.showMessageDialog(controller.getGui(), getInfo(controller),
				controller.s("ueber"), JOptionPane.INFORMATION_MESSAGE));
		menu.add(ueber);
		return menu;
	}

	/** Name und Version des Programms. */
	static String getInfo(Controller controller) {
		// Two lines: the translated program name, then the translated "version" label, a space and
		// getVersion().
		return controller.s("programm_name") + "\n" + controller.s("version") + " " + controller.getVersion();
	}
}
