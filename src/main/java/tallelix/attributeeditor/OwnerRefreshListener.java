/*
 * On every IListener notification, ignores the passed object and calls onSelectionChanged on the
 * owning StructurePanel.
 */
package tallelix.attributeeditor;

import tmtemplate.einstellungen.IListener;

class OwnerRefreshListener implements IListener {

    final StructurePanel owner;

    OwnerRefreshListener(StructurePanel owner) {
        this.owner = owner;
    }

    @Override
    public void updateListener(Object obj) {
        owner.onSelectionChanged();
    }
}
