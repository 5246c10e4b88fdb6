/*
 * Counts, for one chosen period, how often each value of one column occurs in the controller's
 * data rows, then shows the counts both as a two-column table and as a JFreeChart pie chart. The
 * constructor stores the controller and the describing data row and sets the table headers, but
 * builds no chart; only setPeriod stores the date range and calls updateChart, which clears and
 * refills the table model and replaces the chart. The print, PDF and export buttons reach
 * printTable, savePdf and exportTable through small listener classes, and each of these reads the
 * filled table, refusing when it has no rows.
 */
package tallelix.extras;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

import tallelix.columns.TableLayoutSetup;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.gui.andere.DialogPrintPdf;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmExportTabelle;
import tmtemplate.tmUtils.TmMapBetrag;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;

/**
 * Zeigt das Chart zum aktuellen Datenbox-Eintrag an.
 */
public class PieChartPanel extends javax.swing.JPanel implements InterfaceWaitCursor {

    private DataboxZeile dataRow;   // Aktuelle Datenbox-Zeile
    private Controller controller;  // Hauptklasse
    private String prefix;          // Prefix fuer den Titel
    /**
     * Computed once in the constructor and also reused, with the current date appended, as the
     * export title.
     */
    private String chartTitle;      // Titel des Charts und des PDFs
    /**
     * Both dates stay null until setPeriod is called, and updateChart compares every data row's
     * date against them, so the chart must only be built through setPeriod.
     */
    private Date fromDate;          // Begin des Zeitraums
    private Date toDate;            // Ende des Zeitraums

    /**
     * Erstellt das Panel.
     * @param controller Hauptklasse
     * @param dataRow Aktuelle Datenbox-Zeile
     * @param prefix String fuer Prefix des Titels.
     */
    public PieChartPanel(Controller controller, DataboxZeile dataRow, String prefix) {
        // Must run first, because configureTable and the count label below use components that
        // initComponents creates.
        initComponents();
        // Parameter merken
        this.controller = controller;
        this.dataRow = dataRow;
        this.prefix = prefix;
        // With prefix "Top" and "Category" in column 1 of the row, the title becomes
        // "Top-Category".
        chartTitle = prefix + "-" + dataRow.get(1);
        // Tabellen Header setzen
        configureTable();
        // Anzahl der Tabellenzeilen anzeigen
        countLabel.setText("[0]");
    }

    /**
     * Konfiguriert die Tabelle mit Spaltennamen und Ausrichtung
     */
    private void configureTable() {
        // Tabellenspalte Titel
        table.getColumnModel().getColumn(0).setHeaderValue(dataRow.get(1));
        // Tabellenspalte Anzahl
        table.getColumnModel().getColumn(1).setHeaderValue(controller.s("anzahl"));
        // Spalte 2 rechts ausrichten
        TableColumnModel cm = table.getColumnModel();
        // Only column 1 gets this right-aligned renderer; column 0 keeps the table's default
        // renderer, and its header shows the same column-1 text that the title uses.
        DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
        cellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
        cm.getColumn(1).setCellRenderer(cellRenderer);
    }

    /**
     * Setzt den Zeitraum-von-bis, der betrachtet wird.
     * Danach wird das Chart aktualisiert.
     * @param mindate Zeitraum-von
     * @param maxdate Zeitraum-bis
     */
    public void setPeriod(Date mindate, Date maxdate) {
        // Datum merken fuer von-bis
        fromDate = mindate;
        toDate = maxdate;
        // Chart updaten
        updateChart();
    }

    /**
     * Aktualisiert die Daten des Panels und baut den Chart neu auf.
     *
     */
    private void updateChart() {
        //  Diagramm im Zeitraum fromDate-toDate.
        int typeId = TmUtils.pars(dataRow.get(0), -1);
        // The value -1 is passed as fallback and treated as a parse failure; the method then
        // returns after the error dialog and leaves the previous table and chart unchanged.
        if (typeId == -1) {
            controller.showUnerwartetenFehler();
            return;
        }
        // Column 7 of the describing row gives the index of the column whose values are counted in
        // every data row.
        int col = TmUtils.pars(dataRow.get(7), -1);
        if (col == -1) {
            controller.showUnerwartetenFehler();
            return;
        }

        // The type id picks the tab, and the rows are read from table 0 of that tab in the
        // controller's data.
        int databoxTabNr = TableLayoutSetup.tabNrOf(typeId);

        // Anzahl je Wert der Spalte aus Zeile[7]
        Map<String, TmMapBetrag> map = new HashMap<>();

        // Alle datenbox-Zeilen, die im Zeitraum liegen, je Wert zaehlen
        for (DataboxZeile z : controller.getData().getTabelle(databoxTabNr, 0).getZeilen()) {

            // Von-bis
            Date d = TmTimestamp.getDateFromTimeStamp(z.get(0));
            // Column 0 of each data row holds its timestamp; before and after are strict, so both
            // bounds are inclusive, and a row dated exactly toDate is still counted.
            if (d.before(fromDate) || d.after(toDate)) {
                continue;
            }

            String str = z.get(col);
            // Each matching row adds an amount of 1 to the entry for its column value, so values
            // "A", "B", "A" give A with 2 and B with 1.
            TmBetrag b = new TmBetrag(1L); // Anzahl 1
            b.setZeichen(1);
            TmMapBetrag mapEintrag = map.get(str);
            if (mapEintrag == null) {
                mapEintrag = new TmMapBetrag(str);
                mapEintrag.plus(b);
                map.put(str, mapEintrag);
            } else {
                mapEintrag.plus(b);
            }
        }

        // Dafuer sorgen, dass die Map nach dem Betrag absteigend sortiert wird.
        List<TmMapBetrag> liste = TmMapBetrag.getListeSortNachBetrDesc(map);

        // The cast holds because initComponents installs a PieTableModel, which extends
        // DefaultTableModel.
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Tabelle leeren
        for (int i = model.getRowCount() - 1; i >= 0; --i) {
            // Removing from the last index down keeps the remaining indices valid, leaving an
            // empty model before the new rows are added.
            model.removeRow(i);
        }

        // Tabelle fuellen
        final int maxLaenge = 35; // Maximallaenge des Eintrags in der Spalte

        // Dataset and table rows are filled in the same loop, so both follow the descending order
        // of the sorted list and use the same shortened text.
        DefaultPieDataset dataset = new DefaultPieDataset();  
        for (TmMapBetrag mapEintrag : liste) {

            double betrag = mapEintrag.getBetrag().toDouble();
            String text = mapEintrag.getName();
            // Longer names are cut to 32 characters plus "...", keeping exactly 35; a 40-character
            // name becomes its first 32 characters followed by "...".
            if (text.length() > maxLaenge) {
                text = text.substring(0, maxLaenge - 3) + "...";
            }
            if(text.isEmpty()) {
                
            }
            // The shortened text, not the full name, is the pie key, so tooltips and legend show
            // the same text as the table.
            dataset.setValue(text, betrag);
            
            // The cells carry a leading space, and the amount a trailing one too, so the text sits
            // off the cell border next to the right-aligned renderer.
            String[] cells = {
                " " + text,
                " " + mapEintrag.getBetrag().getEuro() + " "
            };
            model.addRow(cells);
        }
        // One row per distinct value in the period, so the label shows "[0]" when no row falls
        // between the two dates.
        int anzahl = table.getRowCount();
        countLabel.setText("[" + anzahl + "]");
      
        // Erzeuge ein Chart
        JFreeChart chart = ChartFactory.createPieChart(chartTitle,
                dataset, true, true, false);  // Chart erzeugen
        // The chart was created with legend and tooltips enabled and URLs disabled; the enabled
        // legend is what lets getLegend() be used here and below without a null check.
        if (controller.showOtherFonts()) {
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }

        // Erzeuge ein ChartPanel
        ChartPanel chartPanel = new ChartPanel(chart);

        // Legende links
        chart.getLegend().setPosition(RectangleEdge.LEFT);

        // Slice labels are removed below, so values appear only in the legend and in tooltips; the
        // pattern shows the key and its share of the total, so key A with 3 of 4 counts shows A
        // with 75 percent.
        PiePlot plot = (PiePlot) chart.getPlot();

        // Keine Verbindungslinien zu den Beschriftungen
        plot.setLabelLinksVisible(false);

        // Rand ausblenden
        plot.setOutlineVisible(false);

        // Beschriftung auf keine setzen.
        plot.setLabelGenerator(null);

        // ToolTip mit Zahlen-Formaten und Prozentzahlen versehen
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})",
                NumberFormat.getNumberInstance(),
                NumberFormat.getPercentInstance()));

        // removeAll drops the previous chart, so repeated setPeriod calls replace it instead of
        // stacking charts, and the designer's GroupLayout is replaced by a BorderLayout so the
        // single added ChartPanel goes to the center and fills the container.
        chartContainer.removeAll();
        chartContainer.setLayout(new BorderLayout());
        chartContainer.add(chartPanel);
        // Anzeigen lassen
        chartContainer.repaint();
        // Update the panel to show the chart.
        chartContainer.updateUI();
        // Damit es sofort geschieht.
        chartContainer.paintAll(chartContainer.getGraphics());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        toolbarPanel = new javax.swing.JPanel();
        tableScrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        pdfButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        chartContainer = new javax.swing.JPanel();

        // PieTableModel makes both columns read-only; the placeholder headers here are overwritten
        // by configureTable in the constructor.
        table.setModel(new PieTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2"
            }
        ));
        table.setRowHeight(20);
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        tableScrollPane.setViewportView(table);
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(200);
            table.getColumnModel().getColumn(1).setPreferredWidth(80);
        }

        countLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder text only; the constructor sets "[0]" and updateChart sets the real count.
        countLabel.setText("[5.444]");

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("");
        pdfButton.setFocusPainted(false);
        // Each listener keeps a reference to this panel and calls back savePdf, exportTable or
        // printTable when its button is pressed.
        pdfButton.addActionListener(new PdfActionListener(this));

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);
        exportButton.addActionListener(new ExportActionListener(this));

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));
        printButton.addActionListener(new PrintActionListener(this));

        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
                    .addGroup(toolbarPanelLayout.createSequentialGroup()
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(countLabel, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout chartContainerLayout = new javax.swing.GroupLayout(chartContainer);
        chartContainer.setLayout(chartContainerLayout);
        chartContainerLayout.setHorizontalGroup(
            chartContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 289, Short.MAX_VALUE)
        );
        chartContainerLayout.setVerticalGroup(
            chartContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolbarPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chartContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(chartContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Speichert die Tabelle mit Titel als PDF.
     * @param evt
     */
    final void savePdf(ActionEvent evt) {
        // The table is empty before the first setPeriod call or when no data row falls in the
        // period; then only an error message is shown.
        if (table.getRowCount() == 0) {
            controller.showFehler(controller.s("keine_daten_sind_gefunden."));
            return;
        }
        // Same dialog setup as printTable; the two differ only in the final call, which saves a
        // PDF here.
        DialogPrintPdf printPdf = new DialogPrintPdf(controller, table, chartTitle, this);
        printPdf.setKommentar(buildComment());
        printPdf.speichernAlsPdf();
    }

    /**
     * Erzeugt einen sinnvollen Kommentar fuer das Druck-Panel.
     * @return String
     */
    private String buildComment() {
        String text = "";
        // With both dates set, the comment has two lines, the localized "from" label with fromDate
        // and the localized "to" label with toDate, each formatted for the GUI and ended by a
        // newline.
        text += controller.s("ab") + ": " + TmDatum.dateToGui(controller, fromDate) + "\n";
        text += controller.s("bis") + ": " + TmDatum.dateToGui(controller, toDate) + "\n";
        return text;
    }

    /**
     * Exportiert diese Tabelle.
     * @param evt
     */
    final void exportTable(ActionEvent evt) {
        if (table.getRowCount() == 0) {
            controller.showFehler(controller.s("keine_daten_sind_gefunden."));
            return;
        }
        // The current date is appended to the title, so exports made on different days get
        // different titles.
        String titel = chartTitle + " " + TmDatum.getCurDatum(controller);
        TmExportTabelle.export(controller, table, titel);
    }

    /**
     * Druckt die Tabelle ueber ein DialogPrintPdf.
     * @param evt
     */
    final void printTable(ActionEvent evt) {
        // Same empty-table guard as savePdf and exportTable.
        if (table.getRowCount() == 0) {
            controller.showFehler(controller.s("keine_daten_sind_gefunden."));
            return;
        }
        // Builds the same dialog as savePdf, including the period comment, but prints instead of
        // saving.
        DialogPrintPdf printPdf = new DialogPrintPdf(controller, table, chartTitle, this);
        printPdf.setKommentar(buildComment());
        printPdf.drucken();
    }

    @Override
    public void setCursorWait() {
        // Both cursor methods only delegate to the controller; the panel keeps no cursor state of
        // its own.
        controller.setCursorWait();
    }

    @Override
    public void setCursorDefault() {
        controller.setCursorDefault();
    }

    public String getTitle() {
        // Returns the raw column-1 text without the prefix, unlike chartTitle.
        return dataRow.get(1);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel chartContainer;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton exportButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JTable table;
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JPanel toolbarPanel;
    // End of variables declaration//GEN-END:variables
}
