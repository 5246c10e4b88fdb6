package tallelix.attributeeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddButtonListener implements ActionListener {

    final StructurePanel owner;

    AddButtonListener(StructurePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.onAdd(ae);
    }
}
