package tallelix.attribute;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Ausgelöst, wenn eine neue Zeile zur Tabelle hinzugefügt wurde (im Hinzufügen-Dialog).
 */
class RowAddedListener implements IListener {

    final ExtraAttributesPanel owner;

    /** Standard Konstruktor */
    RowAddedListener(ExtraAttributesPanel owner) {
        this.owner = owner;
    }

    /**
     * Wird ausgefuehrt, wenn eine neue Zeile zu der Liste hinzugefuegt wurde.
     * @param transfer Die neue Zeile
     */
    @Override
    public void updateListener(Object transfer) {
        // The dialog passes the new group row. It is appended to the panel's shared list, and the
        // table is redrawn to show it.
        DataboxZeile zeile = (DataboxZeile) transfer;
        owner.rows.add(zeile);
        owner.refreshTable();
    }
}
