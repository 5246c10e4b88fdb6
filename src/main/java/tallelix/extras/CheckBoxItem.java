/*
 * A JCheckBox that also carries a value, an index and the label it shows, so code reading selected
 * items can tell which entry each one stands for.
 */
package tallelix.extras;

import javax.swing.JCheckBox;

public class CheckBoxItem extends JCheckBox {

    private Object value;

    private int index;

    private String label;


    public CheckBoxItem(Object value, int index, String label) {


        this.value = value;
        this.index = index;
        this.label = label;

        this.setText(label);
    }

    public Object getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }

    public String getLabelText() {
        return label;
    }
}
