package tmtemplate.gui.reiter;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;

/**
 * Reiter, in denen Zeilen einer Liste bearbeitet werden. Hinter den festen Reitern
 * (tabOffset) steht je offener Zeile ein Reiter; openTabs hält ihre Formulare in derselben
 * Reihenfolge (Formular i = Reiter tabOffset + i). Ein Reiter wird über sein Kreuz oder mit
 * Escape geschlossen.
 */
public class TmTabReiter {

	/**
	 * Zeigt den Reiter der Zeile; ist er noch nicht offen, wird das Formular mit der Zeile
	 * gefüllt und als neuer Reiter angehängt.
	 *
	 * @param zeile die Zeile, oder null für eine neue
	 */
	public static void openTab(Controller controller, DataboxZeile zeile, final List<InterfacePanel_Edit> openTabs,
			final JTabbedPane tabs, final InterfacePanel_Edit panel, int tabOffset) {
		if (zeile != null) {
			int offen = findeReiter(zeile, openTabs);
			if (offen >= 0) {
				int index = tabs.indexOfComponent(openTabs.get(offen).getPanel());
				if (index >= 0) {
					tabs.setSelectedIndex(index);
				}
				return;
			}
		}
		panel.setObjToGui(zeile);
		String titel = zeile == null ? panel.getPanelTitelNew() : panel.getPanelTitelEdit();
		JPanel komponente = panel.getPanel();

		int index = Math.max(Math.min(tabOffset + openTabs.size(), tabs.getTabCount()), 0);
		tabs.insertTab(titel, null, komponente, titel, index);
		openTabs.add(panel);

		ReiterKopf kopf = new ReiterKopf(titel);
		kopf.schliessen.setToolTipText(controller.s("schliessen"));
		kopf.schliessen.addActionListener(e -> schliesseReiter(panel, openTabs, tabs));
		tabs.setTabComponentAt(index, kopf);
		komponente.registerKeyboardAction(e -> schliesseReiter(panel, openTabs, tabs),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		tabs.setSelectedIndex(index);
	}

	/** Setzt den Titel des Reiters, der die Komponente zeigt. */
	public static void refreshTabName(Component comp, String name, JTabbedPane tabs) {
		int index = tabs.indexOfComponent(comp);
		if (index < 0) {
			return;
		}
		tabs.setTitleAt(index, name);
		tabs.setToolTipTextAt(index, name);
		Component kopf = tabs.getTabComponentAt(index);
		if (kopf instanceof ReiterKopf) {
			((ReiterKopf) kopf).titel.setText(name);
		}
	}

	/** Schließt den Reiter der (gelöschten) Zeile, wenn er offen ist. */
	public static void deleteObjGui(DataboxZeile zeile, List<InterfacePanel_Edit> openTabs, JTabbedPane tabs,
			int tabOffset) {
		if (zeile == null) {
			return;
		}
		int offen = findeReiter(zeile, openTabs);
		if (offen < 0) {
			return;
		}
		InterfacePanel_Edit panel = openTabs.remove(offen);
		int index = tabs.indexOfComponent(panel.getPanel());
		if (index >= 0) {
			tabs.remove(index);
		}
	}

	/* ---------------------------------------------------------------- */

	/** Die Stelle des Formulars der Zeile in openTabs, oder -1. */
	private static int findeReiter(DataboxZeile zeile, List<InterfacePanel_Edit> openTabs) {
		for (int i = 0; i < openTabs.size(); i++) {
			DataboxZeile offen = openTabs.get(i).getObj();
			if (offen != null && offen.getId() == zeile.getId()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Schließt den Reiter; fragt vorher, wenn das Formular es will, ob gespeichert werden soll.
	 * Das Formular erfährt die Stelle des Reiters (tabClose), bevor er entfernt wird.
	 */
	private static void schliesseReiter(InterfacePanel_Edit panel, List<InterfacePanel_Edit> openTabs, JTabbedPane tabs) {
		int index = tabs.indexOfComponent(panel.getPanel());
		if (index < 0) {
			openTabs.remove(panel);
			return;
		}
		tabs.setSelectedIndex(index);
		if (panel.tabEscFragen()) {
			int antwort = JOptionPane.showConfirmDialog(tabs, panel.tabFrageMess(), panel.tabFrageTitle(),
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (antwort == JOptionPane.YES_OPTION) {
				if (!panel.tabEscClickSave()) {
					return;
				}
			} else if (antwort == JOptionPane.NO_OPTION) {
				panel.tabEscClickCancel();
			} else {
				return;
			}
		}
		index = tabs.indexOfComponent(panel.getPanel());
		if (index < 0) {
			openTabs.remove(panel);
			return;
		}
		panel.tabClose(index);
		openTabs.remove(panel);
		tabs.remove(index);
	}

	/** Kopf eines Reiters: Titel und Kreuz zum Schließen. */
	private static class ReiterKopf extends JPanel {

		private static final long serialVersionUID = 1L;

		final JLabel titel;
		final JButton schliessen = new JButton("\u00d7");

		ReiterKopf(String text) {
			super(new FlowLayout(FlowLayout.LEFT, 4, 0));
			setOpaque(false);
			titel = new JLabel(text);
			schliessen.setMargin(new Insets(0, 2, 0, 2));
			schliessen.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
			schliessen.setContentAreaFilled(false);
			schliessen.setFocusable(false);
			add(titel);
			add(schliessen);
		}
	}
}
