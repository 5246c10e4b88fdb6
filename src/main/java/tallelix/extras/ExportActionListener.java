package tallelix.extras;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {
    final PieChartPanel lsnPanel;

    ExportActionListener(PieChartPanel lsnPanel) {
        this.lsnPanel = lsnPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        lsnPanel.exportTable(evt);
    }
}
