/*
 * Holds one value cell of the dictionary table. It keeps the display text and a type code that
 * selects how DictCellRenderer draws it. It also keeps the field, child type and data row ids that
 * edits use to find their targets. toString returns the text, so a JTable shows it directly.
 */
package tallelix.dict.edit;

public class DictCell {
  private int fieldId = 0;
  private int type = 0;
  private String text = "";
  private String key = "";
  private int childId = 0;
  private int rowId = 0;

  public DictCell(String text, int type, int fieldId, String key, int childId, int rowId) {
    this.text = text;
    this.type = type;
    this.fieldId = fieldId;
    this.key = key;
    this.childId = childId;
    this.rowId = rowId;
  }

  @Override
  public String toString() {
    return text;
  }

  public String getKey() {
    return key;
  }

  public int getType() {
    return type;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public int getFieldId() {
    return fieldId;
  }

  public int getChildId() {
    return childId;
  }

  public int getRowId() {
    return rowId;
  }
}
