/*
 * Forwards the PDF button's action event to its panel's savePdf method, which ignores the event
 * and saves table and comment as PDF.
 */
package tallelix.extras;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PdfActionListener implements ActionListener {
    final PieChartPanel pieChartPanel;

    PdfActionListener(PieChartPanel pieChartPanel) {
        this.pieChartPanel = pieChartPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        pieChartPanel.savePdf(evt);
    }
}
