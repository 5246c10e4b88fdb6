/*
 * When a table row is chosen, stores its id as the panel's table key and shows columns 4 and 5 in
 * the key and name fields. initialised is cleared during these updates and set again afterwards.
 */
package tallelix.attributeeditor;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

class TableChosenListener implements IListener {
    final AttributeEditPanel panel;

    TableChosenListener(AttributeEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void updateListener(Object row) {
        DataboxZeile zeile = (DataboxZeile) row;
        panel.initialised = false;
        panel.tableKey = "" + zeile.getId();
        panel.tableKeyField.setText(zeile.get(4));
        panel.tableNameField.setText(zeile.get(5));
        panel.initialised = true;
    }
}
