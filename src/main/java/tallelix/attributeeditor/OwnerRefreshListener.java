package tallelix.attributeeditor;

import tmtemplate.einstellungen.IListener;

class OwnerRefreshListener implements IListener {

    final TreeActions owner;

    OwnerRefreshListener(TreeActions owner) {
        this.owner = owner;
    }

    @Override
    public void updateListener(Object obj) {
        owner.onSelectionChanged();
    }
}
