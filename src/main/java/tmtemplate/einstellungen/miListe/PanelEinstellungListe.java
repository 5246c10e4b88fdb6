/*
 * Shows the rows of one table through a TabellenModell built from controller.getData() with the
 * table number and variant of the detail's configuration. Rows pass only if both the optional
 * filter and the search text accept them. Selection changes go to detail.showDataboxZeile and
 * double clicks go to the listener. The buttons lead to bearbeiten, loeschen and refresh, and each
 * of them reloads the model through refresh. The constructor ends by handing this panel to the
 * detail, so the detail can reach the list.
 */
package tmtemplate.einstellungen.miListe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.ColumnDto;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.einstellungen.DialogEinstellung_Edit;
import tmtemplate.einstellungen.IListener;

/**
 * Die Zeilen einer Tabelle (Tabelle und Variante aus der Konfiguration des
 * Details), gefiltert und mit ihren Spalten in einer JTable; darüber ein Suchfeld,
 * darunter das Detail der gewählten Zeile und die Knöpfe, die die Konfiguration
 * nicht ausblendet (Hinzufügen, Ändern, Löschen, Aktualisieren).
 */
public class PanelEinstellungListe extends JPanel {

	private static final long serialVersionUID = 1L;

	private final Controller controller;
	private final InterfacePanelEinstellungen_Detail detail;
	private final PanelEinstellungListeConfig config;
	private final JTextField suchFeld = new JTextField(20);
	private final TabellenModell modell;
	private final JTable table;
	/**
	 * Set through setDoppelklickListener; while it is null, double clicks do nothing.
	 */
	private IListener doppelklickListener;

	public PanelEinstellungListe(Controller controller, InterfacePanelEinstellungen_Detail detail, Predicate<DataboxZeile> filter) {
		super(new BorderLayout(5, 5));
		this.controller = controller;
		this.detail = detail;
		this.config = detail.getConfig();

		// Filter und Suchtext; der Suchtext wird bei jedem refresh() gelesen (im Konstruktor ist er leer)
		Predicate<DataboxZeile> zeilenFilter = zeile -> (filter == null || filter.test(zeile)) && passtZurSuche(zeile);
		// The lambda calls passtZurSuche, which reads suchFeld; the field initializer has already
		// run, so the field exists even though the constructor is still running.
		modell = new TabellenModell(controller.getData(), config.getTabelleNummer(), config.getTabellenVariante(), zeilenFilter);
		modell.setController(controller);

		table = new JTable(modell);
		table.getTableHeader().setReorderingAllowed(false);
		// Without multi-select, getSelectedZeilen returns at most one row.
		table.setSelectionMode(config.isMultiSelect()
				? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
		setSpalten();
		table.getSelectionModel().addListSelectionListener(e -> {
			// Intermediate events while the user drags a selection are skipped, so the detail is
			// updated once for each finished selection.
			if (!e.getValueIsAdjusting()) {
				this.detail.showDataboxZeile(getSelectedZeilen());
			}
		});
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				DataboxZeile zeile = modell.getObjNachIndex(table.rowAtPoint(e.getPoint()));
				// The null check ignores clicks that the model does not map to a row.
				if (e.getClickCount() == 2 && doppelklickListener != null && zeile != null) {
					doppelklickListener.updateListener(zeile);
				}
			}
		});
		add(new JScrollPane(table), BorderLayout.CENTER);

		if (!config.isFilter1Hide()) {
			JPanel suche = new JPanel(new FlowLayout(FlowLayout.LEFT));
			suche.add(new JLabel(controller.s("suchen") + ":"));
			suche.add(suchFeld);
			// Every edit of the search text, whether typing, deleting or a change, rebuilds the
			// list through refresh.
			suchFeld.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(DocumentEvent e) {
					refresh();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					refresh();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					refresh();
				}
			});
			add(suche, BorderLayout.NORTH);
		}

		JPanel unten = new JPanel(new BorderLayout());
		if (!config.isPanelDetailHide() && detail.getPanel() != null) {
			unten.add(detail.getPanel(), BorderLayout.CENTER);
		}
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.LEFT));
		if (!config.isButtonCreateHide()) {
			knoepfe.add(knopf("hinzufuegen", () -> bearbeiten(null)));
		}
		if (!config.isButtonEditHide()) {
			knoepfe.add(knopf("aendern", () -> {
				List<DataboxZeile> zeilen = getSelectedZeilen();
				// Changing needs exactly one row; with multi-select and two rows chosen, the
				// message is shown and no dialog opens.
				if (zeilen.size() != 1) {
					controller.showFehler(controller.s("bitte_waehlen_sie_eine_zeile_aus."));
					return;
				}
				bearbeiten(zeilen.get(0));
			}));
		}
		if (!config.isButtonDeleteHide()) {
			knoepfe.add(knopf("loeschen", this::loeschen));
		}
		if (!config.isButtonRefreshHide()) {
			knoepfe.add(knopf("aktualisieren", this::refresh));
		}
		// The lower areas are added only when they hold something, so a list with everything
		// hidden has no empty strip below it.
		if (knoepfe.getComponentCount() > 0) {
			unten.add(knoepfe, BorderLayout.SOUTH);
		}
		if (unten.getComponentCount() > 0) {
			add(unten, BorderLayout.SOUTH);
		}
		// Called last, so the detail receives a panel whose table and buttons are already built.
		detail.setPanelTabelle(this);
	}

	/** Wird beim Doppelklick auf eine Zeile mit dieser Zeile aufgerufen. */
	public void setDoppelklickListener(IListener listener) {
		this.doppelklickListener = listener;
	}

	/** Die gewählten Zeilen, in der Reihenfolge der Liste. */
	public List<DataboxZeile> getSelectedZeilen() {
		List<DataboxZeile> zeilen = new ArrayList<>();
		for (int index : table.getSelectedRows()) {
			DataboxZeile zeile = modell.getObjNachIndex(index);
			if (zeile != null) {
				zeilen.add(zeile);
			}
		}
		return zeilen;
	}

	/** Liest die Zeilen neu und wählt, wenn möglich, die zuvor gewählte Zeile wieder. */
	public void refresh() {
		// The selection is read before the reload, because afterwards the indices may point to
		// other rows. Only the first previously selected row is selected again. For example, if
		// rows with ids 3 and 7 were selected, only id 3 is selected again, and only if it still
		// passes the filter.
		List<DataboxZeile> gewaehlt = getSelectedZeilen();
		modell.refresh();
		modell.fireTableDataChanged();
		if (!gewaehlt.isEmpty()) {
			waehle(gewaehlt.get(0));
		}
	}

	private void waehle(DataboxZeile zeile) {
		List<DataboxZeile> zeilen = modell.getZeilen();
		for (int i = 0; i < zeilen.size(); i++) {
			// Matches by id, not by position; if no row matches because it was deleted or filtered
			// out, nothing is selected.
			if (zeilen.get(i).getId() == zeile.getId()) {
				table.setRowSelectionInterval(i, i);
				table.scrollRectToVisible(table.getCellRect(i, 0, true));
				return;
			}
		}
	}

	private boolean passtZurSuche(DataboxZeile zeile) {
		// Case-insensitive substring search on the trimmed text against each column's display
		// value; for example, the search " mül " matches a cell "Müller".
		String suche = suchFeld.getText().trim().toLowerCase();
		if (suche.isEmpty()) {
			return true;
		}
		for (ColumnDto column : modell.getColumns()) {
			if (column.getWert(controller, zeile).toLowerCase().contains(suche)) {
				return true;
			}
		}
		return false;
	}

	private void setSpalten() {
		List<ColumnDto> columns = modell.getColumns();
		// Bounded by both counts, so differences between the model's column list and the JTable's
		// columns never go out of range. A width of 0 or less keeps the default width.
		for (int i = 0; i < columns.size() && i < table.getColumnCount(); i++) {
			TableColumn spalte = table.getColumnModel().getColumn(i);
			if (columns.get(i).getWidth() > 0) {
				spalte.setPreferredWidth(columns.get(i).getWidth());
			}
			// Each column gets its own renderer, because the renderer carries that column's
			// alignment.
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(columns.get(i).getAlignment());
			spalte.setCellRenderer(renderer);
		}
	}

	private JButton knopf(String textKey, Runnable aktion) {
		JButton knopf = new JButton(controller.s(textKey));
		knopf.addActionListener(e -> aktion.run());
		return knopf;
	}

	/** Öffnet den Dialog des Details für eine neue (zeile null) oder die gewählte Zeile. */
	private void bearbeiten(DataboxZeile zeile) {
		// Without an edit form, the add and change buttons do nothing.
		InterfacePanel_Edit panel = detail.getPanelEinstellung_Edit();
		if (panel == null) {
			return;
		}
		// After saving, the list is reloaded and the saved row is selected; zeile null means a new
		// row is created.
		new DialogEinstellung_Edit(controller, panel, config.getTabelleNummer(), config.getTabellenVariante(), gespeichert -> {
			refresh();
			waehle(gespeichert);
		}, zeile, null);
	}

	private void loeschen() {
		List<DataboxZeile> zeilen = getSelectedZeilen();
		if (zeilen.isEmpty()) {
			controller.showFehler(controller.s("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		StringBuilder namen = new StringBuilder();
		for (DataboxZeile zeile : zeilen) {
			// Each selected row adds one line with its name to the confirmation question.
			namen.append('\n').append(getNameZumLoeschen(zeile));
		}
		int antwort = JOptionPane.showConfirmDialog(this,
				controller.s("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + namen,
				controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION);
		if (antwort != JOptionPane.YES_OPTION) {
			return;
		}
		// Removes all confirmed rows from the data first, then reloads once.
		for (DataboxZeile zeile : zeilen) {
			controller.getData().remove(config.getTabelleNummer(), zeile);
		}
		refresh();
	}

	private String getNameZumLoeschen(DataboxZeile zeile) {
		// With feldNoDel 0 or more, that field names the row; at the default of -1, the first
		// displayed column's value is used, or the id if there are no columns.
		if (config.getFeldNoDel() >= 0) {
			return zeile.get(config.getFeldNoDel());
		}
		List<ColumnDto> columns = modell.getColumns();
		return columns.isEmpty() ? "" + zeile.getId() : columns.get(0).getWert(controller, zeile);
	}
}
