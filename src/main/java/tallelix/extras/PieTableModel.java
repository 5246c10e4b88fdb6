package tallelix.extras;

import javax.swing.table.DefaultTableModel;

/**
 * TableModel fuer das PieChartPanel.
 */
class PieTableModel extends DefaultTableModel {
    final PieChartPanel lsnPanel;
    boolean[] columnEditables = new boolean[]{
        false, false
    };

    PieTableModel(
        PieChartPanel lsnPanel,
        Object[][] rowData,
        Object[] columnNames) {
        super(rowData, columnNames);
        this.lsnPanel = lsnPanel;
    }

    // Editierbare Spalten
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnEditables[columnIndex];
    }

}
