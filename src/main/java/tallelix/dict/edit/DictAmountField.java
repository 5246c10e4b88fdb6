package tallelix.dict.edit;

import javax.swing.JTextField;

public class DictSearchField extends JTextField {}
