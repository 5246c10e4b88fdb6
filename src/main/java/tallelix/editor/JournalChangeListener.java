/*
 * When the journal changes, rebuilds the table columns for this type and resets its sortings, then
 * reloads the table and updates visibility.
 */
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
        TableLayoutSetup.refreshColumns(owner.controller, owner.typeId);
        // The sortings at positions 0 and 1 of this type's tab number are both replaced with
        // freshly created ones.
        owner.controller.getData().getTabellenSortierungen().set(TableLayoutSetup.createSortierung(TableLayoutSetup.tabNrOf(owner.typeId), 0));
        owner.controller.getData().getTabellenSortierungen().set(TableLayoutSetup.createSortierung(TableLayoutSetup.tabNrOf(owner.typeId), 1));
        // The table reload and the visibility update run only after the column and sorting reset,
        // in that order.
        owner.refreshTable();
        owner.updateVisibility();
    }
}
