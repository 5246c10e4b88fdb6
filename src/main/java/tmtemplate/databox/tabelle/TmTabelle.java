/*
 * Connects the stored column and sorting settings with Swing JTables. setTabMod builds a
 * TabellenModell for a table and variant, installs it and applies widths and alignments;
 * refreshTabelle re-reads the model and rebuilds the column structure only when the visible
 * columns changed. setBE_und_DoppelClick routes keys, double-clicks and a context menu to buttons
 * the caller supplies. The two dialogs change the shared TabellenColumns or save a new
 * TabellenSortierung and then refresh the table.
 */
package tmtemplate.databox.tabelle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;

/**
 * Hilfen für Tabellen: Modell setzen und auffrischen, Aussehen, Tastatur, Maus und
 * Kontextmenü, sowie die Dialoge für die angezeigten Spalten und die Sortierung.
 */
public class TmTabelle {

	/**
	 * Zeigt die Zeilen der Tabelle in der Variante mit ihren Spalten, ihrer Sortierung und
	 * den Bedingungen des Filters in der JTable. Die Zeilen der Anzeige entsprechen denen des
	 * Modells ({@link TabellenModell#getObjNachIndex(int)}).
	 */
	public static TabellenModell setTabMod(Controller controller, int tabNr, int variante, JTable table,
			PanelEinstellungListe_Filter_BenDef filter) {
		// The filter panel serves as the row predicate; null shows all rows.
		TabellenModell modell = new TabellenModell(controller.getData(), tabNr, variante, filter);
		// setController refreshes a second time, now able to resolve column titles.
		modell.setController(controller);
		// Without a row sorter the view rows equal the model rows, which getObjNachIndex and the
		// selection in refreshTabelle rely on.
		table.setRowSorter(null);
		table.setAutoCreateRowSorter(false);
		table.setAutoCreateColumnsFromModel(true);
		table.setModel(modell);
		// Runs after setModel because setModel recreates the table columns from the model.
		setSpalten(modell, table);
		setStyle(table);
		// wird die Tabelle wieder gezeigt, zeigt sie geänderte Spalten (z. B. ein neues Feld der Struktur)
		table.addHierarchyListener(e -> {
			// Reacts only when the showing state changes to visible, not when the table is hidden.
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && table.isShowing()) {
				refreshTabelle(modell, null, table);
			}
		});
		return modell;
	}

	/**
	 * Liest die Zeilen und Spalten neu und zeigt sie an.
	 *
	 * @param selected diese Zeile danach markieren (oder null)
	 */
	public static void refreshTabelle(TabellenModell modell, DataboxZeile selected, JTable table) {
		if (modell == null) {
			return;
		}
		// An open cell editor is cancelled first so it does not write into a row that moves or
		// vanishes with the refresh.
		if (table != null && table.isEditing()) {
			table.getCellEditor().cancelCellEditing();
		}
		// The signature before and after decides: unchanged columns only fire a data change, which
		// keeps the JTable's columns and their widths; changed columns rebuild the structure.
		String vorher = spaltenSignatur(modell);
		modell.refresh();
		if (vorher.equals(spaltenSignatur(modell))) {
			modell.fireTableDataChanged();
		} else {
			// A structure change recreates the TableColumns and drops their renderers, including
			// those from setAligmentRight, so setSpalten applies widths and alignments again.
			modell.fireTableStructureChanged();
			if (table != null) {
				setSpalten(modell, table);
			}
		}
		if (table != null && selected != null) {
			List<DataboxZeile> zeilen = modell.getZeilen();
			for (int i = 0; i < zeilen.size(); i++) {
				// Matches by id, so a row object read again from Data is still found; a row that
				// is filtered out leaves the selection unchanged.
				if (zeilen.get(i).getId() == selected.getId()) {
					table.setRowSelectionInterval(i, i);
					table.scrollRectToVisible(table.getCellRect(i, 0, true));
					break;
				}
			}
		}
	}

	/** Das einheitliche Aussehen der Tabellen. */
	public static void setStyle(JTable table) {
		table.setRowHeight(20);
		table.setShowGrid(true);
		table.setGridColor(new Color(0xd0d0d0));
		table.setIntercellSpacing(new Dimension(1, 1));
		table.setFillsViewportHeight(true);
		if (table.getTableHeader() != null) {
			table.getTableHeader().setReorderingAllowed(false);
		}
	}

	/** Richtet die Spalte (der Anzeige) rechtsbündig aus. */
	public static void setAligmentRight(JTable table, int column) {
		if (column < 0 || column >= table.getColumnModel().getColumnCount()) {
			return;
		}
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		// A later structure change in refreshTabelle replaces this renderer with the one from
		// setSpalten.
		table.getColumnModel().getColumn(column).setCellRenderer(renderer);
	}

	/**
	 * Bedienung der Tabelle: Doppelklick und Enter = Ändern, Entf = Löschen, Einfg = Anlegen,
	 * rechte Maustaste = Kontextmenü mit Anlegen, Ändern, Löschen und den Einstellungen aus
	 * menu (JMenuItem). Die Knöpfe dürfen null sein.
	 */
	public static void setBE_und_DoppelClick(final JTable table, List menu, final JButton newButton, String newText,
			final JButton deleteButton, String deleteText, final JButton editButton, String editText,
			JButton settingsButton, String settingsText) {
		// Tastatur
		setTaste(table, KeyEvent.VK_ENTER, "tm_aendern", editButton);
		// setTaste binds a key only for a non-null button, and the key acts only while that button
		// is enabled and visible.
		setTaste(table, KeyEvent.VK_DELETE, "tm_loeschen", deleteButton);
		setTaste(table, KeyEvent.VK_INSERT, "tm_anlegen", newButton);

		// Kontextmenü
		final JPopupMenu popup = new JPopupMenu();
		// Each item exists only for a non-null button and just clicks it, so menu and button run
		// the same action.
		final JMenuItem neuItem = menuItem(newButton, newText);
		final JMenuItem aendernItem = menuItem(editButton, editText);
		final JMenuItem loeschenItem = menuItem(deleteButton, deleteText);
		for (JMenuItem item : new JMenuItem[] { neuItem, aendernItem, loeschenItem }) {
			if (item != null) {
				popup.add(item);
			}
		}
		// The settings submenu appears only for a non-empty menu; entries that are not JMenuItems
		// are skipped.
		if (menu != null && !menu.isEmpty()) {
			JMenu einstellungen = new JMenu(settingsText == null ? "" : settingsText);
			if (settingsButton != null) {
				einstellungen.setIcon(settingsButton.getIcon());
			}
			for (Object item : menu) {
				if (item instanceof JMenuItem) {
					einstellungen.add((JMenuItem) item);
				}
			}
			// A separator only when action items come before the submenu.
			if (popup.getComponentCount() > 0) {
				popup.addSeparator();
			}
			popup.add(einstellungen);
		}

		table.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				// Checked on both press and release, because isPopupTrigger is true on press on
				// some platforms and on release on others.
				zeigeMenu(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				zeigeMenu(e);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// Selects the clicked row before clicking edit, so edit works on that row; without
				// an edit button double-clicks do nothing.
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && editButton != null) {
					int row = table.rowAtPoint(e.getPoint());
					if (row >= 0) {
						table.setRowSelectionInterval(row, row);
						editButton.doClick();
					}
				}
			}

			private void zeigeMenu(MouseEvent e) {
				if (!e.isPopupTrigger() || popup.getComponentCount() == 0) {
					return;
				}
				int row = table.rowAtPoint(e.getPoint());
				// Right-clicking an unselected row selects only that row; a right-click on a
				// selected row keeps a multi-row selection.
				if (row >= 0 && !table.isRowSelected(row)) {
					table.setRowSelectionInterval(row, row);
				}
				// Edit is enabled only for exactly one selected row and delete for at least one:
				// with 3 rows selected, edit is disabled and delete enabled.
				int anzahl = table.getSelectedRowCount();
				setAktiv(neuItem, newButton, true);
				setAktiv(aendernItem, editButton, anzahl == 1);
				setAktiv(loeschenItem, deleteButton, anzahl > 0);
				popup.show(table, e.getX(), e.getY());
			}
		});
	}

	/** Dialog, in dem die Spalten der Tabelle ein- und ausgeblendet werden. */
	public static void openColumnsDialog(final Controller controller, final TabellenModell modell, final JTable table) {
		// The dialog works on the TabellenColumns object held by TabellenSpalten, so OK changes it
		// in place.
		final TabellenColumns tc = controller.getData().getTabellenSpalten()
				.getTabellenColumnNachTabNr(modell.getTabNr(), modell.getVariante());
		if (tc == null) {
			return;
		}
		final JDialog dialog = new JDialog(controller.getGui(), controller.s("spalten_ein/ausblenden"), true);
		JPanel liste = new JPanel(new GridLayout(0, 1));
		liste.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		// LinkedHashMap keeps definition order, which decides where newly shown columns are
		// appended.
		final Map<ColumnDto, JCheckBox> boxen = new LinkedHashMap<>();
		for (ColumnDto column : tc.getColumns()) {
			// Checked when the column is currently shown, i.e. index 0 or more.
			JCheckBox box = new JCheckBox(column.getTitle(controller), column.getIndex() >= 0);
			boxen.put(column, box);
			liste.add(box);
		}
		JButton ok = new JButton(controller.s("ok"));
		ok.addActionListener(e -> {
			// bisher angezeigte in ihrer Reihenfolge, dann die neu eingeblendeten
			List<ColumnDto> sichtbar = new ArrayList<>();
			// Shown columns keep their relative order and newly checked ones follow in definition
			// order: shown C then A with B hidden, checking B gives C, A, B.
			for (ColumnDto column : tc.getSichtbareColumns()) {
				if (boxen.get(column).isSelected()) {
					sichtbar.add(column);
				}
			}
			for (Map.Entry<ColumnDto, JCheckBox> eintrag : boxen.entrySet()) {
				if (eintrag.getValue().isSelected() && !sichtbar.contains(eintrag.getKey())) {
					sichtbar.add(eintrag.getKey());
				}
			}
			// The dialog stays open until at least one column is checked.
			if (sichtbar.isEmpty()) {
				controller.showFehler(controller.s("mindestens_eine_spalte_anzeigen"));
				return;
			}
			for (ColumnDto column : tc.getColumns()) {
				// indexOf gives -1 for unchecked columns, hiding them, and 0, 1, 2 for the rest;
				// in the example C=0, A=1, B=2.
				column.setIndex(sichtbar.indexOf(column));
			}
			// Persists the change; the refresh then sees a different signature and rebuilds the
			// columns.
			controller.getData().getTabellenSpalten().set(tc);
			dialog.dispose();
			refreshTabelle(modell, null, table);
		});
		zeigeDialog(controller, dialog, new JScrollPane(liste), ok);
	}

	/** Dialog, in dem die Spalte und die Richtung der Sortierung gewählt werden. */
	public static void openSortierungsDialog(final Controller controller, final TabellenModell modell, final JTable table) {
		final TabellenColumns tc = controller.getData().getTabellenSpalten()
				.getTabellenColumnNachTabNr(modell.getTabNr(), modell.getVariante());
		// Without any column there is nothing to sort by, so no dialog opens.
		if (tc == null || tc.getColumns().isEmpty()) {
			return;
		}
		final TabellenSortierung alt = controller.getData().getTabellenSortierungen()
				.getTabellenSortierungNachTabNr(modell.getTabNr(), modell.getVariante());
		final List<ColumnDto> columns = tc.getColumns();
		final JComboBox<String> combo = new JComboBox<>();
		int auswahl = 0;
		for (int i = 0; i < columns.size(); i++) {
			ColumnDto column = columns.get(i);
			combo.addItem(column.getTitle(controller));
			// Preselects the column whose number and type match the first field of the current
			// sorting; otherwise the first column stays selected.
			if (alt != null && alt.getFelder() != null && alt.getFelder().length > 0
					&& alt.getFelder()[0].getSpalte() == column.getNo()
					&& alt.getFelder()[0].getTyp() == column.getTyp()) {
				auswahl = i;
			}
		}
		combo.setSelectedIndex(auswahl);
		JRadioButton auf = new JRadioButton(controller.s("aufsteigend"));
		final JRadioButton ab = new JRadioButton(controller.s("absteigend"));
		ButtonGroup gruppe = new ButtonGroup();
		gruppe.add(auf);
		gruppe.add(ab);
		if (alt != null && alt.isAbsteigend()) {
			ab.setSelected(true);
		} else {
			auf.setSelected(true);
		}

		JPanel inhalt = new JPanel(new GridLayout(0, 1, 4, 4));
		inhalt.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		inhalt.add(new JLabel(controller.s("sortieren_nach") + ":"));
		inhalt.add(combo);
		inhalt.add(auf);
		inhalt.add(ab);

		final JDialog dialog = new JDialog(controller.getGui(), controller.s("sortierung_aendern"), true);
		JButton ok = new JButton(controller.s("ok"));
		ok.addActionListener(e -> {
			ColumnDto column = columns.get(combo.getSelectedIndex());
			// Keeps the version of an existing sorting, otherwise takes the version of the column
			// definition.
			String version = alt != null ? alt.getVersion() : tc.getVersion();
			// The new sorting has a single field, so further fields of the previous sorting are
			// dropped.
			TabellenSortierungsFeld[] felder = { new TabellenSortierungsFeld(column.getNo(), column.getTyp()) };
			controller.getData().getTabellenSortierungen().set(
					new TabellenSortierung(modell.getTabNr(), modell.getVariante(), version, ab.isSelected(), felder));
			dialog.dispose();
			refreshTabelle(modell, null, table);
		});
		zeigeDialog(controller, dialog, inhalt, ok);
	}

	/* ---------------------------------------------------------------- */

	/** Breite und Ausrichtung der angezeigten Spalten. */
	private static void setSpalten(TabellenModell modell, JTable table) {
		List<ColumnDto> columns = modell.getColumns();
		// Walks model columns and JTable columns in parallel; both are in display order because
		// the JTable creates its columns from the model.
		for (int i = 0; i < columns.size() && i < table.getColumnModel().getColumnCount(); i++) {
			ColumnDto column = columns.get(i);
			TableColumn tableColumn = table.getColumnModel().getColumn(i);
			// A width of 0 or less keeps the table's default width.
			if (column.getWidth() > 0) {
				tableColumn.setPreferredWidth(column.getWidth());
			}
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(column.getAlignment());
			tableColumn.setCellRenderer(renderer);
		}
	}

	/** Was die Spalten der Anzeige ausmacht; ändert es sich, wird die Struktur neu aufgebaut. */
	private static String spaltenSignatur(TabellenModell modell) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < modell.getColumnCount(); i++) {
			ColumnDto column = modell.getColumns().get(i);
			// Includes the resolved title, so a changed title or language also rebuilds the
			// columns; the rows play no part.
			sb.append(column.getNo()).append('/').append(column.getWidth()).append('/').append(column.getAlignment())
					.append('/').append(column.getTyp()).append('/').append(modell.getColumnName(i)).append('|');
		}
		return sb.toString();
	}

	private static void setTaste(JTable table, int taste, String name, final JButton button) {
		if (button == null) {
			return;
		}
		// WHEN_FOCUSED: the key acts only while the table itself has focus.
		table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(taste, 0), name);
		table.getActionMap().put(name, new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (button.isEnabled() && button.isVisible()) {
					button.doClick();
				}
			}
		});
	}

	private static JMenuItem menuItem(final JButton button, String text) {
		if (button == null) {
			return null;
		}
		// Null or empty text falls back to the button's own text.
		JMenuItem item = new JMenuItem(text == null || text.isEmpty() ? button.getText() : text, button.getIcon());
		item.addActionListener(e -> button.doClick());
		return item;
	}

	private static void setAktiv(JMenuItem item, JButton button, boolean bedingung) {
		if (item != null) {
			// The item follows the button's visibility and is enabled only if the condition holds
			// and the button is enabled.
			item.setVisible(button.isVisible());
			item.setEnabled(bedingung && button.isEnabled());
		}
	}

	private static void zeigeDialog(Controller controller, final JDialog dialog, JComponent inhalt, JButton ok) {
		JButton abbrechen = new JButton(controller.s("abbrechen"));
		abbrechen.addActionListener(e -> dialog.dispose());
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		knoepfe.add(ok);
		knoepfe.add(abbrechen);
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(inhalt, BorderLayout.CENTER);
		dialog.getContentPane().add(knoepfe, BorderLayout.SOUTH);
		dialog.getRootPane().setDefaultButton(ok);
		// Escape closes without saving, like the cancel button.
		dialog.getRootPane().registerKeyboardAction(e -> dialog.dispose(),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		dialog.pack();
		// Caps the height at 500 pixels and widens by 20: a packed size of 300×800 becomes
		// 320×500.
		if (dialog.getHeight() > 500) {
			dialog.setSize(dialog.getWidth() + 20, 500);
		}
		dialog.setLocationRelativeTo(controller.getGui());
		// The dialog is modal, so this call blocks until OK or cancel disposes it.
		dialog.setVisible(true);
	}
}
