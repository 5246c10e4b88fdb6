/*
 * Describes one line of the dictionary table. Kind 0 wraps a field definition row, while kind 1
 * carries a field id, a referenced type id, a column index into the referenced row and a label.
 * Each constructor fills only the members of its own kind.
 */
package tallelix.dict.edit;

import tmtemplate.databox.DataboxZeile;

public class DictRow {
  private int kind = 0;
  private DataboxZeile row = null;
  private int fieldId = -1,
      childId = -1;
  private int displayColumn = 2;
  private String label = "";

  public DictRow(int kind, DataboxZeile row) {
    this.kind = kind;
    this.row = row;
  }

  public DictRow(int kind, int fieldId, int childId, int displayColumn, String label) {
    this.kind = kind;
    this.fieldId = fieldId;
    this.childId = childId;
    this.displayColumn = displayColumn;
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public int getKind() {
    return kind;
  }

  public int getDisplayColumn() {
    return displayColumn;
  }

  public DataboxZeile getRow() {
    return row;
  }

  public int getFieldId() {
    return fieldId;
  }

  public int getChildId() {
    return childId;
  }
}
