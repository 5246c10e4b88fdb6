package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultHideRelay implements ActionListener {

    final FieldTypeDialog dialog;

    ResultHideRelay(FieldTypeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        dialog.setVisible(false);
    }
}
