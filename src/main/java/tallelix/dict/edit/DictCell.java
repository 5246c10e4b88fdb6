package tallelix.dict.edit;

public class DictCell {
  private int ownerId = 0;
  private int type = 0;
  private String text = "";
  private String key = "";
  private int childId = 0;
  private int rowId = 0;

  public DictCell(String text, int type, int ownerId, String key, int childId, int rowId) {
    this.text = text;
    this.type = type;
    this.ownerId = ownerId;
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

  public int getOwnerId() {
    return ownerId;
  }

  public int getChildId() {
    return childId;
  }

  public int getRowId() {
    return rowId;
  }
}
