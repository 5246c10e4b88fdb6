package tallelix.extras;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PdfActionListener implements ActionListener {
    final PieChartPanel lsnPanel;

    PdfActionListener(PieChartPanel lsnPanel) {
        this.lsnPanel = lsnPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        lsnPanel.savePdf(evt);
    }
}
