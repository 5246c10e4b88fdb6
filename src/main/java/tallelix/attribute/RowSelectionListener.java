package tallelix.attribute;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Ausgelöst, wenn sich die Auswahl ändert. Aktiviert den Löschen-Button nur, wenn genau eine Zeile ausgewählt ist.
 */
class RowSelectionListener implements ListSelectionListener {

    final ExtraAttributesPanel owner;

    /** Standard Konstruktor */
    RowSelectionListener(ExtraAttributesPanel owner) {
        this.owner = owner;
    }

    /** Reagiert auf die Selektion verschiedener Zeilen. */
    @Override
    public void valueChanged(ListSelectionEvent lse) {
        // Same rule as onDelete: exactly one selected row enables deletion, while no selection or
        // several selected rows disable it.
        if (owner.table.getSelectedRows().length == 1) {
            owner.deleteButton.setEnabled(true);
        } else {
            owner.deleteButton.setEnabled(false);
        }
    }
}
