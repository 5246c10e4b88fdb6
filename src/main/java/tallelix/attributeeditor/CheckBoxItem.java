/*
 * A checkbox that carries a numeric row id next to its label, so checked entries can be mapped
 * back to records.
 */
package tallelix.attributeeditor;

import javax.swing.JCheckBox;

public class CheckBoxItem extends JCheckBox {
  private String label;
  private int id = 0;

  public CheckBoxItem(String label, int id) {
    super();
    this.label = label;
    this.id = id;
    this.setText(label);
  }

  public int getId() {
    return this.id;
  }
}
