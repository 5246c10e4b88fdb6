package tallelix.dict.edit;

import javax.swing.JTextField;

public class DictInputField extends JTextField {}
