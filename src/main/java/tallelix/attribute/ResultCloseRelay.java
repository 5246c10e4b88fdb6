package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultCloseRelay implements ActionListener {

    final FieldTypeDialog dialog;

    ResultCloseRelay(FieldTypeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        dialog.onSave(actionevent);
    }
}
