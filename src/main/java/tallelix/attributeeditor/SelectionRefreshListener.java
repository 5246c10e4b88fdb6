/*
 * Rebuilds the details and children of the selected tree node after the structure-level sort
 * dialog reports a change.
 */
package tallelix.attributeeditor;

import tmtemplate.einstellungen.IListener;

class SelectionRefreshListener implements IListener {
    final StructurePanel sp;

    SelectionRefreshListener(StructurePanel sp) {
        this.sp = sp;
    }

    @Override
    public void updateListener(Object hint) {
        sp.onSelectionChanged();
    }
}
