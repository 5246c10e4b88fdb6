/*
 * Forwards the print button's action event to its panel's printTable method, which prints the
 * table with the period comment unless it is empty.
 */
package tallelix.extras;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener {
    final PieChartPanel pieChartPanel;

    PrintActionListener(PieChartPanel pieChartPanel) {
        this.pieChartPanel = pieChartPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        pieChartPanel.printTable(evt);
    }
}
