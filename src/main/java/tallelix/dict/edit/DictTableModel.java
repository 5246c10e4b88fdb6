/*
 * Builds a two-column attribute/value table for one data row of a dictionary type. loadRows turns
 * the field definitions in table 2311 into DictRow entries, and loadCells then creates one
 * DictCell per entry at the same index. getValueAt serves labels from the rows and values from the
 * cells, so loadRows must run before loadCells. Edits to simple fields write straight into the
 * held data row and then call the listener.
 */
package tallelix.dict.edit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmUtils;
import tallelix.columns.AttributeHelper;
import tallelix.columns.ZeilenLookup;

public class DictTableModel extends AbstractTableModel {
  private Controller controller;
  private int typeId;
  private DataboxZeile row;
  private IListener listener;

  /**
   * Kept parallel: cells.get(i) is the value for rows.get(i), which getValueAt and setValueAt rely
   * on.
   */
  private List rows;
  private List cells;

  private int selectedRow = -1;
  private String attributeHeader, valueHeader;

  public DictTableModel(Controller controller, int typeId, DataboxZeile row, IListener listener) {
    this.controller = controller;
    this.typeId = typeId;
    this.row = row;
    this.listener = listener;
    loadHeaders();
    loadRows();
    loadCells(row);
  }

  private void loadHeaders() {
    attributeHeader = controller.s("attribut");
    valueHeader = controller.s("wert");
  }

  public void refresh() {
    loadRows();
    loadCells(row);
  }

  private void loadRows() {
    // Rebuilt from scratch on each call, so refresh drops definitions that no longer match.
    rows = new ArrayList<DictRow>();
    // Editable fields of this dictionary
    for (Iterator i = controller.getData().getTabelle(2311, 0).getZeilen().iterator(); i.hasNext(); ) {
      DataboxZeile item = (DataboxZeile) i.next();
      // Only definitions of this type whose column 6 is J are shown.
      if (item.get(6).equals("J") && item.get(0).equals("" + typeId)) {
        // Simple field
        if (item.get(3).equals("0")) {
          // Skip rows without a field index
          int keyField = TmUtils.pars(item.get(7), -1);
          if (keyField == -1) continue;
          // Add
          DictRow dictRow = new DictRow(0, item);
          rows.add(dictRow);
        }
        // Refers to sub table
        else if (item.get(3).equals("3")) {
          // Skip rows without a reference table
          int refTypeId = TmUtils.pars(item.get(5), -1);
          // Column 5 names the referenced type; the header line shows that type's name and uses
          // display column 2.
          if (refTypeId == -1) continue;
          // Add composite of ref-row and sub-rows
          String subTableName = AttributeHelper.getName(controller, "" + refTypeId);
          DictRow headerRow = new DictRow(1, item.getId(), refTypeId, 2, subTableName);
          rows.add(headerRow);
          // Applicable columns
          String refColIds = item.get(12);
          for (Iterator j = controller.getData().getTabelle(2311, 0).getZeilen().iterator(); j.hasNext(); ) {
            DataboxZeile item2 = (DataboxZeile) j.next();
            if (!item2.get(6).equals("J")) continue;
            if (!item2.get(0).equals(item.get(5))) continue;
            if (!item2.get(3).equals("0")) continue;
            // A sub-column must be enabled, belong to the referenced type, be a simple field and
            // appear in that list.
            if (!containsId(refColIds, item2.getId())) continue;
            // Skip rows without a field index
            int keyColumn = TmUtils.pars(item2.get(7), -1);
            if (keyColumn == -1) continue;
            // Add
            DictRow dictRow = new DictRow(1, item.getId(), refTypeId, keyColumn, item2.get(1));
            rows.add(dictRow);
          }
        }
      }
    }
  }

  public void loadCells(DataboxZeile row) {
    cells = new ArrayList<DictCell>();
    // A null row gives rowId 0 and empty values for simple fields, while reference lines still
    // look up with id 0.
    int rowId = row == null ? 0 : row.getId();
    for (Iterator i = rows.iterator(); i.hasNext(); ) {
      DictRow dictRow = (DictRow) i.next();
      if (dictRow.getKind() == 0) {
        int keyField = TmUtils.pars(dictRow.getRow().get(7), -1);
        String value;
        if (row == null) {
          value = "";
        } else {
          value = row.get(keyField);
        }
        // Combines row id and field index, so row 17 and index 3 give 17-3.
        String key = "" + rowId + "-" + keyField;
        // Column 4 of the field definition gives the type code, and a non-numeric value gives 0.
        DictCell cell =
            new DictCell(
                value,
                TmUtils.pars(dictRow.getRow().get(4), 0),
                dictRow.getRow().getId(),
                key,
                0,
                0);
        // Add
        cells.add(cell);
      } else if (dictRow.getKind() == 1) {
        // Special: replaceable field
        String value =
            ZeilenLookup.getDisplayValue(
                controller, dictRow.getFieldId(), rowId, dictRow.getChildId(), dictRow.getDisplayColumn());
        int type = -1;
        // The reference header line has display column 2 and becomes a pick button; sub-column
        // lines get the reference icon.
        if (dictRow.getDisplayColumn() == 2) type = 100;
        else type = 101;
        DictCell cell =
            new DictCell(value, type, dictRow.getFieldId(), "", dictRow.getChildId(), rowId);
        cells.add(cell);
      }
    }
    // The row count may have changed, so the whole table is told to reload.
    fireTableDataChanged();
  }

  @Override
  public int getRowCount() {
    return rows.size();
  }

  @Override
  public int getColumnCount() {
    return 2;
  }

  @Override
  public Object getValueAt(int row, int col) {
    // Kind 0 takes its label from column 1 of the field definition; both kinds append a colon.
    if (col == 0) {
      DictRow dictRow = (DictRow) rows.get(row);
      if (dictRow.getKind() == 0) return dictRow.getRow().get(1) + ":";
      if (dictRow.getKind() == 1) return dictRow.getLabel() + ":";
      throw new UnsupportedOperationException("Not supported yet.");
    }
    DictCell cell = (DictCell) cells.get(row);
    if (cell == null) return "";
    return cell;
  }

  @Override
  public void setValueAt(Object value, int row, int col) {
    if (col != 1) return;
    DictRow dictRow = (DictRow) rows.get(row);
    if (dictRow.getKind() == 0) {
      // Prepare
      DataboxZeile fieldRow = dictRow.getRow();
      DictCell cell = (DictCell) cells.get(row);
      int keyField = TmUtils.pars(fieldRow.get(7), -1);
      // A field without an index is ignored, so the cell keeps its old text.
      if (keyField == -1) return;
      // Edit
      cell.setText((String) value);
      // Writes into the row given to the constructor, not any row passed later to loadCells.
      this.row.set(keyField, cell.getText());
      // Changed
      fireTableCellUpdated(row, col);
      // Notifies the listener with null after the repaint request.
      listener.updateListener(null);
    } else if (dictRow.getKind() == 0) {
      throw new UnsupportedOperationException("Not supported yet.");
    }
  }

  @Override
  public boolean isCellEditable(int row, int col) {
    // Every value cell reports editable; label cells in column 0 never do.
    if (col != 1) return false;
    return true;
  }

  @Override
  public Class getColumnClass(int col) {
    if (col == 0) return String.class;
    if (col == 1) return DictCell.class;
    return Object.class;
  }

  @Override
  public String getColumnName(int col) {
    if (col == 0) return attributeHeader;
    if (col == 1) return valueHeader;
    return "";
  }

  private boolean containsId(String refIds, int myId) {
    // Compares each semicolon-separated part to the id as exact text, so 9 matches 4;9 but not 49
    // or " 9".
    if (refIds.isEmpty()) return false;
    String[] ids = refIds.split(";");
    for (int i = 0; i < ids.length; i++) if (ids[i].equals("" + myId)) return true;
    return false;
  }
}
