package tallelix.editor;

import tallelix.columns.TableLayoutSetup;
import tmtemplate.einstellungen.IListener;

class JournalChangeListener implements IListener {
    final FilterPanel owner;

    JournalChangeListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void updateListener(Object object) {
        TableLayoutSetup.refreshColumns(owner.controller, owner.parentId);
        owner.refreshTable();
        owner.updateVisibility();
    }
}
