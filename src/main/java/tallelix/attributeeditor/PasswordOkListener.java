/*
 * On every IListener notification, ignores the passed object and calls markPasswordOk on the
 * owning StructurePanel.
 */
package tallelix.attributeeditor;

import tmtemplate.einstellungen.IListener;

class PasswordOkListener implements IListener {

    final StructurePanel owner;

    PasswordOkListener(StructurePanel owner) {
        this.owner = owner;
    }

    @Override
    public void updateListener(Object obj) {
        owner.markPasswordOk();
    }
}
