/*
 * Lists rows of table 2310 in a three-column Swing table: number, name, and a localized yes or no
 * for the root flag. Only rows with "J" in column 7 appear. The given combo box filters further:
 * with its first entry selected only root objects show, otherwise all of them do. The table is
 * filled once, in the constructor, after the headers are localized, so changing the combo later
 * does not refill it from here.
 */
package tallelix.attributeeditor;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TmTabelle;

public class ObjectTablePanel extends JPanel {

    private Controller controller;
    private JComboBox rootFilter;

    private JScrollPane scrollPane;
    private JTable table;

    public
    ObjectTablePanel(Controller controller, JComboBox rootFilter) {
      // Must come first, since setHeaders reads the column model it creates.
      buildGui();
      this.controller = controller;
      this.rootFilter = rootFilter;
      setHeaders();
      reserved();
      fillTable();
    }

    private void setHeaders() {
      table.getColumnModel().getColumn(0).setHeaderValue(controller.s("nummer"));
      table.getColumnModel().getColumn(1).setHeaderValue(controller.s("bezeichnung"));
      table.getColumnModel().getColumn(2).setHeaderValue(controller.s("wurzelobjekt"));

      TmTabelle.setStyle(table);
    }

    private void reserved() {
    }

    private void buildGui() {
      scrollPane = new JScrollPane();
      table = new JTable();

      // The four empty rows are placeholders that fillTable removes. fillTable casts this model to
      // DefaultTableModel, so ColumnTableModel has to be one.
      table.setModel(new ColumnTableModel(
        new Object [][] {
          {null, null, null},
          {null, null, null},
          {null, null, null},
          {null, null, null}
        },
        new String [] {"Nummer", "Bezeichnung", "Top-Objekt"}));
      // Auto-resize is off so the preferred widths below are kept and the scroll pane scrolls
      // sideways when the columns are wider than the view.
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      table.setRowHeight(20);
      table.getTableHeader().setReorderingAllowed(false);
      scrollPane.setViewportView(table);
      if (table.getColumnModel().getColumnCount() > 0) {
        table.getColumnModel().getColumn(0).setPreferredWidth(100);
        table.getColumnModel().getColumn(1).setPreferredWidth(300);
        table.getColumnModel().getColumn(2).setPreferredWidth(100);
      }

      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
          .addContainerGap())
      );
      layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
          .addGap(14, 14, 14))
      );
    }

    private void fillTable() {
      DefaultTableModel model = (DefaultTableModel) table.getModel();
      // Rows are removed from the last index down, so the indices still to be removed stay valid.
      for (int rowNum = model.getRowCount() - 1; rowNum >= 0; rowNum--) {
        model.removeRow(rowNum);
      }
      for (DataboxZeile zeile : controller.getData().getTabelle(2310, 0).getZeilen()) {
        // ObjectEditPanel.setGuiToObj always writes "J" into column 7.
        if (zeile.get(7).equals("J")) {
          // with the first combo entry selected only root objects are listed
          if ((rootFilter.getSelectedIndex() != 0) || zeile.get(8).equals("J")) {
            String[] row = new String[3];
            row[0] = zeile.get(4);
            row[1] = zeile.get(5);
            // Column 8 holds "J" for root objects, and any other value is shown as no.
            if (zeile.get(8).equals("J")) {
              row[2] = controller.s("ja");
            }
            else {
              row[2] = controller.s("nein");
            }
            model.addRow(row);
          }
        }
      }
    }
}
