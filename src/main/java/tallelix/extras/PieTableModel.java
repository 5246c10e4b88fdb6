/*
 * Table model for the pie panel whose isCellEditable looks up a two-entry array, so both columns
 * are read-only and only column indices 0 and 1 are valid.
 */
package tallelix.extras;

import javax.swing.table.DefaultTableModel;

/**
 * TableModel fuer das PieChartPanel.
 */
class PieTableModel extends DefaultTableModel {
    boolean[] columnEditables = new boolean[]{
        false, false
    };

    PieTableModel(
        Object[][] rowData,
        Object[] columnNames) {
        super(rowData, columnNames);
    }

    // Editierbare Spalten
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnEditables[columnIndex];
    }

}
