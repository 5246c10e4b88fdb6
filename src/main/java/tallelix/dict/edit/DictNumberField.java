package tallelix.dict.edit;

import javax.swing.JTextField;

public class DictFilterField extends JTextField {}
