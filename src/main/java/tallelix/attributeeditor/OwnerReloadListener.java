package tallelix.attributeeditor;

import tmtemplate.einstellungen.IListener;

class OwnerReloadListener implements IListener {

    final TreeActions owner;

    OwnerReloadListener(TreeActions owner) {
        this.owner = owner;
    }

    @Override
    public void updateListener(Object obj) {
        owner.markPasswordOk();
    }
}
