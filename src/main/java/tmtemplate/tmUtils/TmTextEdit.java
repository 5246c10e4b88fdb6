/*
 * Gives a text field a right-click menu with cut, copy, paste and select-all, each calling the
 * field's own clipboard methods. It also locks or unlocks a field by setting enabled, editable and
 * a look-and-feel background together. A popup listener rechecks the field's state each time the
 * menu opens, so later locking by setEnabled needs no rebuild of the menu.
 */
package tmtemplate.tmUtils;

import java.awt.Color;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import tmtemplate.Controller;

/**
 * Hilfen für Textfelder: Kontextmenü und Sperren.
 */
public class TmTextEdit {

	/** Kontextmenü (rechte Maustaste): Ausschneiden, Kopieren, Einfügen, Alles markieren. */
	public static void addKontextmenu(Controller controller, final JTextField field) {
		JPopupMenu menu = new JPopupMenu();
		final JMenuItem ausschneiden = new JMenuItem(controller.s("ausschneiden"));
		ausschneiden.addActionListener(e -> field.cut());
		JMenuItem kopieren = new JMenuItem(controller.s("kopieren"));
		kopieren.addActionListener(e -> field.copy());
		final JMenuItem einfuegen = new JMenuItem(controller.s("einfuegen"));
		einfuegen.addActionListener(e -> field.paste());
		JMenuItem allesMarkieren = new JMenuItem(controller.s("alles_markieren"));
		allesMarkieren.addActionListener(e -> {
			field.requestFocusInWindow();
			field.selectAll();
		});
		menu.add(ausschneiden);
		menu.add(kopieren);
		menu.add(einfuegen);
		menu.addSeparator();
		menu.add(allesMarkieren);
		// .. in gesperrten Feldern nur Kopieren und Markieren
		menu.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// Evaluated on every opening rather than once, because the field may be locked or
				// unlocked after the menu is built. Copy and select-all always stay active.
				boolean aenderbar = field.isEnabled() && field.isEditable();
				ausschneiden.setEnabled(aenderbar);
				einfuegen.setEnabled(aenderbar);
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
		// Swing then opens the menu on the platform's popup trigger, replacing any menu set
		// earlier.
		field.setComponentPopupMenu(menu);
	}

	/** Sperrt das Feld oder gibt es frei: enabled, editierbar und Hintergrundfarbe. */
	public static void setEnabled(JTextField field, boolean enabled) {
		field.setEnabled(enabled);
		field.setEditable(enabled);
		// The key is looked up in the current look and feel, which may not define it and then
		// yields null.
		Color hintergrund = UIManager.getColor(enabled ? "TextField.background" : "TextField.inactiveBackground");
		// A locked field whose look and feel has no inactive colour falls back to the panel
		// colour. If that is missing too, the current background is kept.
		if (hintergrund == null && !enabled) {
			hintergrund = UIManager.getColor("Panel.background");
		}
		if (hintergrund != null) {
			field.setBackground(hintergrund);
		}
	}
}
