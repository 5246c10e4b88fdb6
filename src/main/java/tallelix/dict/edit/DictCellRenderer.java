/*
 * Renders the value column of the dictionary table by reading each DictCell's type code. Some
 * codes get a freshly built combo box or button, others reuse this label with reformatted text or
 * an icon, and any other value keeps the default text rendering. formatCount builds the label used
 * for count cells.
 */
package tallelix.dict.edit;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmUtils;

public class DictCellRenderer extends DefaultTableCellRenderer {
  private Controller controller;
  private Border emptyBorder = BorderFactory.createEmptyBorder(0, 5, 0, 5);

  public DictCellRenderer(Controller controller) {
    this.controller = controller;
  }

  @Override
  public Component getTableCellRendererComponent(
      JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // Lets the default renderer set colors, font and the text from toString before the
    // type-specific changes below.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // Wraps the border chosen by the super call, such as the focus border, with 5 pixels of
    // padding on the left and right.
    setBorder(BorderFactory.createCompoundBorder(this.getBorder(), emptyBorder));
    // The label is reused for every cell, so an icon set for a reference cell would otherwise stay
    // on later cells.
    setIcon(null);
    if (!(value instanceof DictCell)) return this;
    DictCell cell = (DictCell) value;
    // Combo box
    if (cell.getType() == 2) {
      // A new combo box is built on every paint and only shows the current text as its item.
      JComboBox combo = new JComboBox();
      TmUtils.setComboItem(cell.getText(), combo);
      return combo;
    }
    if (cell.getType() == 3) return this;
    // Yes/no combo box
    if (cell.getType() == 4) {
      JComboBox combo = new JComboBox();
      String localized = "";
      // Stored values J and N are shown as the localized ja and nein strings; any other value
      // passes an empty string.
      if (cell.getText().equals("J")) localized = controller.s("ja");
      if (cell.getText().equals("N")) localized = controller.s("nein");
      TmUtils.setComboItem(localized, combo);
      return combo;
    }
    if (cell.getType() == 5) return this;
    // Date
    if (cell.getType() == 6) {
      setText(TmDatum.dbToGui(controller, cell.getText()));
      return this;
    }
    if (cell.getType() == 7) return this;
    if (cell.getType() == 8) return this;
    // Count
    if (cell.getType() == 9) {
      setText(formatCount(controller, cell.getText()));
      return this;
    }
    // Selection button
    if (cell.getType() == 100) {
      JButton button = new JButton();
      // An empty selection shows the localized prompt text instead of a blank button.
      if (cell.getText().isEmpty()) button.setText(controller.s("auswaehlen..."));
      else button.setText(cell.getText());
      button.setHorizontalAlignment(SwingConstants.LEFT);
      return button;
    }
    // Reference icon
    if (cell.getType() == 101) {
      setIcon(new ImageIcon(getClass().getResource("/12_12/Verweis12.png")));
      return this;
    }
    return this;
  }

  public static String formatCount(Controller controller, String count) {
    // An empty count is shown as zero, so "" gives "0 (" plus the localized anzahl text plus ")",
    // and "3" gives "3 (...)".
    if (count.isEmpty()) count = "0";
    return count + " (" + controller.s("anzahl") + ")";
  }
}
