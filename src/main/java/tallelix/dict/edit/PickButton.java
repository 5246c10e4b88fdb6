package tallelix.dict.edit;

import javax.swing.JButton;

/**
 * A button used by ComplexCellEditor for selecting a value.
 */
public class PickButton extends JButton
{
}
