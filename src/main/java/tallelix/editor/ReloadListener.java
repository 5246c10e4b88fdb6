package tallelix.editor;

import tallelix.columns.TableLayoutSetup;
import tmtemplate.einstellungen.IListener;

class ReloadListener implements IListener {
    final JournalPanel owner;

    ReloadListener(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void updateListener(Object object) {
        // Columns are rebuilt first, so the refresh and visibility update that follow see the new
        // layout.
        TableLayoutSetup.refreshColumns(owner.controller, owner.typeId);
        owner.refreshIfReady();
        owner.updateVisibility();
    }
}
