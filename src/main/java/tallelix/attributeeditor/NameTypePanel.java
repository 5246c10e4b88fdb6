/*
 * Shows a read-only form for one table row with two fields: the name taken from column 1, and a
 * type name that AttributeHelper.typeName derives from the controller and the row. The constructor
 * builds the components, then setTexts localizes the labels, blanks the fields and disables both.
 * Last, fillFields writes the row's values into them.
 */
package tallelix.attributeeditor;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import tallelix.columns.AttributeHelper;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmTextEdit;

public class NameTypePanel extends JPanel {

    private Controller controller;
    private DataboxZeile currentRow;

    private JLabel      bezeichnungLabel;
    private JLabel      typLabel;
    private JTextField bezeichnungField;
    private JTextField typField;

    public
    NameTypePanel(Controller controller, DataboxZeile currentRow) {
      // This runs first because setTexts and fillFields write into the labels and fields it
      // creates. The controller must also be assigned before setTexts, which reads localized
      // strings through it.
      buildGui();
      this.controller = controller;
      this.currentRow = currentRow;
      setTexts();
      fillFields();
    }

    private void setTexts() {
      bezeichnungLabel.setText(controller.s("bezeichnung") + ":");
      typLabel.setText(controller.s("typ") + ":");
      bezeichnungField.setText("");
      typField.setText("");

      TmTextEdit.setEnabled(bezeichnungField, false);
      TmTextEdit.setEnabled(typField, false);
    }

    private void fillFields() {
      bezeichnungField.setText(currentRow.get(1));
      String typText = AttributeHelper.typeName(controller, currentRow);
      typField.setText(typText);
    }

    private void buildGui() {

      bezeichnungLabel = new JLabel();
      typLabel = new JLabel();
      bezeichnungField = new JTextField();
      typField = new JTextField();

      // These are layout placeholders, and setTexts replaces all four before the constructor
      // returns.
      bezeichnungLabel.setText("Bezeichnung:");
      typLabel.setText("Typ:");
      bezeichnungField.setText("jTextField1");
      typField.setText("jTextField2");

      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      // Labels stack right-aligned in one column and fields left-aligned in the next. The
      // non-resizable field group gives the type field the same width as the name field, whose
      // preferred width is 419. The trailing gap, preferred 497 and unbounded, takes up extra
      // width.
      layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(typLabel)
            .addComponent(bezeichnungLabel))
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(bezeichnungField, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE)
            .addComponent(typField))
          .addContainerGap(497, Short.MAX_VALUE))
      );
      // Each label shares a baseline with its field. The final gap, preferred 236, grows so both
      // rows stay at the top.
      layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(bezeichnungLabel)
            .addComponent(bezeichnungField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(typLabel)
            .addComponent(typField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addContainerGap(236, Short.MAX_VALUE))
      );
    }
}
