package tallelix.extras;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener {
    final PieChartPanel lsnPanel;

    PrintActionListener(PieChartPanel lsnPanel) {
        this.lsnPanel = lsnPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        lsnPanel.printTable(evt);
    }
}
