package tallelix.dict.edit;

import tmtemplate.databox.DataboxZeile;

public class DictRow {
  private int kind = 0;
  private DataboxZeile row = null;
  private int parentId = -1,
      childId = -1;
  private int displayType = 2;
  private String label = "";

  public DictRow(int kind, DataboxZeile row) {
    this.kind = kind;
    this.row = row;
  }

  public DictRow(int kind, int parentId, int childId, int displayType, String label) {
    this.kind = kind;
    this.parentId = parentId;
    this.childId = childId;
    this.displayType = displayType;
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public int getKind() {
    return kind;
  }

  public int getDisplayType() {
    return displayType;
  }

  public DataboxZeile getRow() {
    return row;
  }

  public int getParentId() {
    return parentId;
  }

  public int getChildId() {
    return childId;
  }
}
