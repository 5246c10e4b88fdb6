/*
 * Draws a monthly line chart of how many rows each selected data table holds, either as a running
 * total or as entries new in that month, over a month range the user picks. The constructor builds
 * the Swing form, fills the month boxes with a default range reaching twelve months back, and
 * builds the checkbox list of series from table 2310. It then hooks the four date inputs to
 * feldeGeaendert. An edit to any date input, or a call through the list's ReloadListener, reaches
 * refresh(), which wraps buildChart() with a wait cursor and an error dialog. buildChart() reads
 * the range, counts rows per month through the two counting helpers and swaps a new ChartPanel
 * into chartContainer.
 */
package tallelix.extras;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import tallelix.columns.TableLayoutSetup;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmColor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;

/**
 * Panel fuer Verlauf nach Monaten
 */
public class MonthlyHistoryPanel extends JPanel implements TmListenersInterface {
	/**
	 * Static, so all panels share one value, and each new panel overwrites it with the controller
	 * text set in loadLabels.
	 */
	public static String title;

	private Controller controller;
	/**
	 * Replaced by a new list on every rebuildSeriesList call, so buildChart always reads the
	 * selections of the list currently shown.
	 */
	private CheckBoxList seriesList;
	/**
	 * Stays false until the constructor has run every setup step; isFormInitialisiert returns it.
	 */
	private boolean initialised = false;
	private JComboBox fromMonthBox;
	private JComboBox toMonthBox;
	private JLabel fromLabel;
	private JLabel toLabel;
	private JPanel inputPanel;
	private JPanel chartContainer;
	private JPanel listPanel;
	private JTextField fromYearField;
	private JTextField toYearField;

	/**
	 * Konstruktor
	 */
	public MonthlyHistoryPanel(Controller controller) {
		// Order matters: the components must exist before loadLabels sets their text, and
		// controller must be assigned before loadLabels and rebuildSeriesList use it.
		initComponents();
		this.controller = controller;
		loadLabels();
		this.rebuildSeriesList();
		registerListeners();
		// Set last, so isFormInitialisiert reports false while the fields above are still being
		// filled.
		initialised = true;
	}

	/**
	 * Replaces the title and the label texts from initComponents with controller strings, then
	 * fills the date inputs.
	 */
	private void loadLabels() {
		title = controller.s("anzahl_der_objekte");
		fromLabel.setText(controller.s("ab") + ":");
		toLabel.setText(controller.s("bis") + ":");
		initDefaultDates();
	}

	private void initDefaultDates() {
		TmUtils.fillComboMitMonaten(controller, fromMonthBox);
		TmUtils.fillComboMitMonaten(controller, toMonthBox);

		// Cuts the current date back to the first of its month, so both ends of the default range
		// fall on month starts.
		Date berechnungsStartdatum = TmDatum.getCurDatum();
		berechnungsStartdatum = TmDatum.getDateFrom_String("01", TmDatum
				.getMM_ausDate(berechnungsStartdatum), TmDatum
				.getYYYY_ausDate(berechnungsStartdatum));
		// Example: if the current month is March of year Y, von becomes the first of March Y-1 and
		// bis the first of March Y, which gives 13 monthly points.
		Date von = TmDatum.getDatum_Plus(berechnungsStartdatum, Calendar.MONTH, -12);
		Date bis = TmDatum.getDatum_Plus(berechnungsStartdatum, Calendar.MONTH, 0);

		// The month number is used as the combo index, and buildChart reads the index back as the
		// month, so item N of each box must stand for month N.
		fromMonthBox.setSelectedIndex(TmDatum.getMM_int_ausDate(von));
		toMonthBox.setSelectedIndex(TmDatum.getMM_int_ausDate(bis));
		fromYearField.setText(TmDatum.getYYYY_ausDate(von));
		toYearField.setText(TmDatum.getYYYY_ausDate(bis));
	}

	/**
	 * Baut die Liste der Legendeneintraege neu auf
	 */
	public void rebuildSeriesList() {
		// A fresh model and list are created on every call, so checkbox states from an earlier
		// list are not kept.
		DefaultListModel lModel = new DefaultListModel();
		// The list gets a ReloadListener, through which it can call refresh() on this panel.
		seriesList = new CheckBoxList(new ReloadListener(this));
		seriesList.setModel(lModel);

		// First group: rows of table 2310 with "J" in both columns 7 and 8, kept in table order
		// and labelled from column 10.
		for (DataboxZeile zeile : controller.getData().getTabelle(
				2310, 0).getZeilen()) {
			if (zeile.get(7).equals("J")
					&& zeile.get(8).equals("J")) {

				// Index 0 marks the running-total series, which buildChart counts with
				// countEntriesUpTo.
				CheckBoxItem cbi = new CheckBoxItem(zeile, 0, truncateLabel(zeile
						.get(10)));
				cbi.setEnabled(true);
				lModel.addElement(cbi);

				// Index 1 marks the series of entries new in each month, which buildChart counts
				// with countEntriesInMonth.
				cbi = new CheckBoxItem(zeile, 1, truncateLabel(zeile
						.get(10))
						+ " ("
						+ controller.s("neue_objekte") + ")");
				cbi.setEnabled(true);
				lModel.addElement(cbi);
			}
		}

		// Leerer Eintrag
		lModel.addElement(null);

		// Second group: rows with "J" in column 7 but not in column 8. They are sorted and
		// labelled by column 5 and placed after the null entry.
		List<DataboxZeile> sortZeilen = new ArrayList();
		for (DataboxZeile zeile : controller.getData().getTabelle(
				2310, 0).getZeilen()) {
			if (zeile.get(7).equals("J")
					&& !zeile.get(8).equals("J")) {
				sortZeilen.add(zeile);
			}
		}
		Collections.sort(sortZeilen, new SeriesRowComparator());

		for (DataboxZeile zeile : sortZeilen) {
			CheckBoxItem cbi = new CheckBoxItem(zeile, 0, truncateLabel(zeile
					.get(5)));
			cbi.setEnabled(true);
			lModel.addElement(cbi);

			cbi = new CheckBoxItem(zeile, 1, truncateLabel(zeile
					.get(5))
					+ " ("
					+ controller.s("neue_objekte") + ")");
			cbi.setEnabled(true);
			lModel.addElement(cbi);
		}

		// The list sits in a BorderLayout panel inside a scroll pane, so a long list scrolls at 24
		// pixels per step.
		JPanel jPanel = new JPanel();
		JScrollPane jsp = new JScrollPane(jPanel,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jsp.getVerticalScrollBar().setUnitIncrement(24);
		jPanel.setLayout(new BorderLayout());
		jPanel.add(seriesList);
		// Replaces the GroupLayout set in initComponents; revalidate and repaint make the swap
		// visible when the list is rebuilt later.
		listPanel.removeAll();
		listPanel.setLayout(new BorderLayout());
		listPanel.add(jsp);
		listPanel.revalidate();
		listPanel.repaint();
	}

	private void registerListeners() {
		// All four date inputs report component code 0, the only code feldeGeaendert acts on, so
		// any edit redraws the chart.
		TmListeners.initListener(this, fromYearField, 0);
		TmListeners.initListener(this, toYearField, 0);
		TmListeners.initListener(this, fromMonthBox, 0);
		TmListeners.initListener(this, toMonthBox, 0);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents(){
        // Builds a left column, with two month-and-year rows above the series list, and a white
        // chart area that takes the remaining width.
        inputPanel = new javax.swing.JPanel();
        fromLabel = new javax.swing.JLabel();
        toLabel = new javax.swing.JLabel();
        fromMonthBox = new javax.swing.JComboBox();
        fromYearField = new javax.swing.JTextField();
        toMonthBox = new javax.swing.JComboBox();
        toYearField = new javax.swing.JTextField();
        listPanel = new javax.swing.JPanel();
        chartContainer = new javax.swing.JPanel();

        fromLabel.setText("Ab:");

        toLabel.setText("Bis:");

        fromMonthBox.setMaximumRowCount(13);
        // These items are replaced when initDefaultDates fills the box.
        fromMonthBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // Overwritten by initDefaultDates, as is the text of toYearField.
        fromYearField.setText("2000");
        fromYearField.setMinimumSize(new java.awt.Dimension(50, 22));

        toMonthBox.setMaximumRowCount(13);
        toMonthBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        toYearField.setText("2001");
        toYearField.setMinimumSize(new java.awt.Dimension(50, 22));

        // The empty GroupLayout gives listPanel a stretchable area 399 pixels high until
        // rebuildSeriesList replaces the layout.
        GroupLayout listPanelLayout = new GroupLayout(listPanel);
        listPanel.setLayout(listPanelLayout);
        listPanelLayout.setHorizontalGroup(
            listPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        listPanelLayout.setVerticalGroup(
            listPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 399, Short.MAX_VALUE)
        );

        GroupLayout inputPanelLayout = new GroupLayout(inputPanel);
        inputPanel.setLayout(inputPanelLayout);
        inputPanelLayout.setHorizontalGroup(
            inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(inputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(inputPanelLayout.createSequentialGroup()
                        .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(toLabel)
                            .addComponent(fromLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(inputPanelLayout.createSequentialGroup()
                                .addComponent(fromMonthBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fromYearField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                            .addGroup(inputPanelLayout.createSequentialGroup()
                                .addComponent(toMonthBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(toYearField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 51, Short.MAX_VALUE))
                    .addComponent(listPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        inputPanelLayout.setVerticalGroup(
            inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, inputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fromLabel)
                    .addComponent(fromMonthBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fromYearField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(toLabel)
                    .addComponent(toMonthBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(toYearField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(listPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        chartContainer.setBackground(new java.awt.Color(255, 255, 255));

        GroupLayout chartContainerLayout = new GroupLayout(chartContainer);
        chartContainer.setLayout(chartContainerLayout);
        chartContainerLayout.setHorizontalGroup(
            chartContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 536, Short.MAX_VALUE)
        );
        chartContainerLayout.setVerticalGroup(
            chartContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // inputPanel keeps its preferred width while chartContainer stretches sideways; both grow
        // in height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(inputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chartContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(inputPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(chartContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }

	/**
	 * Diagramm refreshen
	 */
	public void refresh() {
		// Any exception from buildChart is shown in an error dialog instead of being passed on,
		// and the cursor is reset on both paths.
		controller.setCursorWait();
		try {
			buildChart();
		} catch (Exception e) {
			// Reset before the modal dialog, so the wait cursor is not shown while the dialog is
			// open.
			controller.setCursorDefault();
			JOptionPane.showMessageDialog(null, e.toString(), controller
					.s("fehler"), JOptionPane.ERROR_MESSAGE);
		}
		controller.setCursorDefault();
	}

	/**
	 * Diagramm erstellen
	 */
	private void buildChart() {
		// The month comes from the combo index and the year is the text field's raw content; both
		// dates fall on the first of the month.
		Date von = TmDatum.getDateFrom_String("01", fromMonthBox
				.getSelectedIndex()
				+ "", fromYearField.getText());
		Date bis = TmDatum.getDateFrom_String("01", toMonthBox
				.getSelectedIndex()
				+ "", toYearField.getText());
		// These checks return silently and leave the current chart in place: start after end,
		// start year before 1990, or end year after 2100.
		if (von.after(bis))
			return;
		if (TmDatum.getYYYY_int_ausDate(von) < 1990)
			return;
		if (TmDatum.getYYYY_int_ausDate(bis) > 2100)
			return;
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		// With no selection the dataset stays empty and the chart shows no lines.
		List<CheckBoxItem> selItems = seriesList.getSelectedItems();
		Date monatsStart = von;
		int count;
		// bis is included: January to March of one year gives three categories, and each month
		// adds one value for every selected item.
		while (!monatsStart.after(bis)) {
			String monat = TmDatum.getMMYYYY_ausDate(monatsStart);
			for (CheckBoxItem cbi : selItems) {
				// Maps the id of the item's row to the number of the table whose rows are counted.
				int tabNr = TableLayoutSetup.tabNrOf(((DataboxZeile) cbi
						.getValue()).getId());
				if (cbi.getIndex() == 0) { // alle hinzufuegen
					count = countEntriesUpTo(monatsStart, tabNr);
				} else {
					count = countEntriesInMonth(monatsStart, tabNr);
				}
				// The label is the series key, so two selected items with the same label share one
				// series, and for each month the later value replaces the earlier one.
				dataset.addValue(count, cbi.getLabel(), monat);
			}
			monatsStart = TmDatum.getDatum_Plus(monatsStart, Calendar.MONTH, 1);
		}
		// The title comes from the controller; the axes have no labels, and the legend and
		// tooltips are on while URLs are off.
		JFreeChart chart = ChartFactory.createLineChart(controller
				.s("verlauf_nach_monaten"), "", "", dataset,
				PlotOrientation.VERTICAL, true, true, false);
		// getLegend() is not null here because the chart was created with a legend.
		if (controller.showOtherFonts()) {
			chart.getTitle().setFont(controller.getOtherFont());
			chart.getLegend().setItemFont(controller.getOtherFont());
		}
		final ChartPanel chartPanel = new ChartPanel(
				chart);
		chartPanel.setPreferredSize(new Dimension(300, 400));
		CategoryPlot categoryPlot = (CategoryPlot) chart
				.getPlot();
		// Month labels are turned 45 degrees so that many months fit, and the "0" format shows
		// whole-number ticks.
		categoryPlot.getDomainAxis().setCategoryLabelPositions(
				CategoryLabelPositions.UP_45);
		((NumberAxis) categoryPlot.getRangeAxis())
				.setNumberFormatOverride(new DecimalFormat("0"));
		// Only the first four series, in the order they were added, get fixed colours and 3-pixel
		// lines; any further series use the renderer defaults.
		categoryPlot.getRenderer().setSeriesPaint(0, TmColor.GREEN);
		categoryPlot.getRenderer().setSeriesPaint(1, TmColor.BLUE);
		categoryPlot.getRenderer().setSeriesPaint(2, TmColor.ORANGE);
		categoryPlot.getRenderer().setSeriesPaint(3, TmColor.RED);
		categoryPlot.getRenderer().setSeriesStroke(0, new BasicStroke(3.0f));
		categoryPlot.getRenderer().setSeriesStroke(1, new BasicStroke(3.0f));
		categoryPlot.getRenderer().setSeriesStroke(2, new BasicStroke(3.0f));
		categoryPlot.getRenderer().setSeriesStroke(3, new BasicStroke(3.0f));

		// The old chart is removed before the new one is added; paintAll forces an immediate paint
		// instead of waiting for the next repaint cycle.
		chartContainer.removeAll();
		chartContainer.setLayout(new BorderLayout());
		chartContainer.add(chartPanel);
		chartContainer.repaint();
		chartContainer.updateUI();
		chartContainer.paintAll(chartContainer.getGraphics());
	}

	/**
	 * Eintraege bis zum Monatsende
	 */
	private int countEntriesUpTo(Date monatsStart, int tabNr) {
		// Counts the rows whose column-0 timestamp lies before the first of the next month, which
		// gives the running total to the end of this month. Example: with rows from January,
		// February and April and monatsStart in February, monatsEnde is the first of March and the
		// result is 2. Each call scans the whole table, so the cost grows as months × selected
		// items × rows.
		int ret = 0;
		// Fuer jedes Objekt pruefen, ob es < Monatsende ist.
		Date monatsEnde = TmDatum.getDatum_Plus(monatsStart, Calendar.MONTH, 1);
		for (DataboxZeile zeile : controller.getData().getTabelle(tabNr,
				0).getZeilen()) {
			Date erfasstDatum = TmTimestamp.getDateFromTimeStamp(zeile
					.get(0));
			if (erfasstDatum.before(monatsEnde)) {
				ret++;
			}
		}
		return ret;
	}

	/**
	 * Eintraege im Monat
	 */
	private int countEntriesInMonth(Date monatsStart, int tabNr) {
		// Counts the half-open interval from monatsStart up to, but not including, monatsEnde: a
		// row at the exact month start counts, one at the next month's start does not. With the
		// rows from the example above and monatsStart in February, the result is 1.
		int ret = 0;
		// Fuer jedes Objekt pruefen, ob es zwischen Monatsanfang und Monatsende liegt.
		Date monatsEnde = TmDatum.getDatum_Plus(monatsStart, Calendar.MONTH, 1);
		for (DataboxZeile zeile : controller.getData().getTabelle(tabNr,
				0).getZeilen()) {
			Date erfasstDatum = TmTimestamp.getDateFromTimeStamp(zeile
					.get(0));
			if (erfasstDatum.before(monatsEnde)
					&& !erfasstDatum.before(monatsStart)) {
				ret++;
			}
		}
		return ret;
	}

	// ueber TmListenersInterface
	public boolean isFormInitialisiert() {
		// Part of TmListenersInterface; it is true only once the constructor has finished.
		return initialised;
	}

	// ueber TmListenersInterface
	public void feldeGeaendert(int comp) {
		// Only code 0 triggers a refresh, and registerListeners uses 0 for all four inputs.
		if (comp == 0) {
			refresh();
		}
	}

	private String truncateLabel(String label) {
		// Labels of up to 22 characters are kept; longer ones become their first 20 characters
		// plus "...". A 30-character label therefore becomes 23 characters.
		if (label.length() < 23) {
			return label;
		} else {
			return label.substring(0, 20) + "...";
		}
	}

}
