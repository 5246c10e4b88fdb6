/*
 * A text field subclass that adds no behavior of its own.
 */
package tallelix.dict.edit;

import javax.swing.JTextField;

public class DictAmountField extends JTextField {}
