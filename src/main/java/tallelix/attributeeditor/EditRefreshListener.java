/*
 * Ignores the row it is given and asks the owning ListEditDialog to refill its whole table through
 * fuelleTabelle.
 */
package tallelix.attributeeditor;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;

class EditRefreshListener implements TabellenRefreshListener {

    final ListEditDialog owner;

    EditRefreshListener(ListEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void refreshTabelle(DataboxZeile z) {
        owner.fuelleTabelle();
    }
}
