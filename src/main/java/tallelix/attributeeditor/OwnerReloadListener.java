package tallelix.attributeeditor;

import tmtemplate.einstellungen.IListener;

class OwnerReloadListener implements IListener {

    final StructurePanel owner;

    OwnerReloadListener(StructurePanel owner) {
        this.owner = owner;
    }

    @Override
    public void updateListener(Object obj) {
        owner.markPasswordOk();
    }
}
