package tmtemplate.tmUtils;

import java.awt.KeyboardFocusManager;

import javax.swing.JTextArea;

/**
 * Hilfen für Textbereiche.
 */
public class TmTextArea {

	/** Tab und Umschalt+Tab wechseln das Feld, statt einen Tabulator einzufügen. */
	public static void turnOffTabs(JTextArea area) {
		// .. null: die Standardtasten des Fensters gelten (Tab / Umschalt+Tab)
		area.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		area.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
	}
}
