/*
 * Wraps a data row together with its table number so a list can display it through toString:
 * column 5 for table 2310, column 1 or a looked-up name for table 2311, and an empty string for
 * any other table.
 */
package tallelix.attributeeditor;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmUtils;
import tallelix.columns.AttributeHelper;

public class ListRow {

  private Controller controller;
  private DataboxZeile row;
  private int tableNumber = 0;

  private String cachedText = "";

  public ListRow(Controller controller, int tableNumber, DataboxZeile row) {
    this.controller = controller;
    this.tableNumber = tableNumber;
    this.row = row;
  }

  public String toString() {

    if (this.tableNumber == 2310) {
      return row.get(5);
    } else if (this.tableNumber == 2311) {
      // Column 3 equal to "0" shows the row's own column 1; any other value shows the name
      // AttributeHelper returns for the id parsed from column 5.
      if (row.get(3).equals("0")) {
        return row.get(1);
      } else {
        // name of the referenced entry, looked up once and cached
        if (this.cachedText.isEmpty()) {
          int referencedId = TmUtils.pars(row.get(5), -1);

          // If the lookup returns an empty string the cache stays empty, so the lookup repeats on
          // every call.
          this.cachedText = AttributeHelper.getName(controller, "" + referencedId);
        }

        return this.cachedText;

      }
    }

    return "";
  }

  public DataboxZeile getRow() {
    return row;
  }

  public int getTableNumber() {
    return tableNumber;
  }

}
