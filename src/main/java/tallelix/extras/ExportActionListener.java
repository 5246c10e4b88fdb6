/*
 * Forwards the export button's action event to its panel's exportTable method, which ignores the
 * event and exports the table unless it is empty.
 */
package tallelix.extras;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {
    final PieChartPanel pieChartPanel;

    ExportActionListener(PieChartPanel pieChartPanel) {
        this.pieChartPanel = pieChartPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        pieChartPanel.exportTable(evt);
    }
}
