/*
 * Enables or disables the owning ListEditDialog's delete and edit buttons based on how many table
 * rows are selected after each selection change.
 */
package tallelix.attributeeditor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Wenn etwas in der Tabelle markiert wird, müssen die Buttons aktiviert/deaktiviert werden.
 * 
 */
class SelectionEnabler implements ListSelectionListener {

    final ListEditDialog owner;

    SelectionEnabler(ListEditDialog owner) {
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        int[] indizes = owner.table.getSelectedRows();
        // Delete needs at least one selected row; it stays enabled for any multi-row selection.
        if (indizes.length == 0) {
            owner.deleteButton.setEnabled(false);
        } else {
            owner.deleteButton.setEnabled(true);
        }
        // Edit needs exactly one selected row: with three rows selected, delete is enabled and
        // edit is disabled, and with none both are disabled.
        if (indizes.length == 1) {
            owner.editButton.setEnabled(true);
        } else {
            owner.editButton.setEnabled(false);
        }
    }
}
