package tallelix.dict.edit;

import javax.swing.JComboBox;

/**
 * A combo box for yes/no selection, used in ComplexCellEditor.
 */
public class YesNoComboBox extends JComboBox
{
}
