package tallelix.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultNextRelay implements ActionListener {

    final FieldTypeDialog dialog;

    ResultNextRelay(FieldTypeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        dialog.onAdjustList(actionevent);
    }
}
