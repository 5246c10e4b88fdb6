/*
 * When a structure row is chosen, stores its id as the panel's structure key and shows columns 4
 * and 5 in the key and name fields. initialised is cleared during these updates and set again
 * afterwards.
 */
package tallelix.attributeeditor;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

class StructureChosenListener implements IListener {
    final AttributeEditPanel panel;

    StructureChosenListener(AttributeEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void updateListener(Object row) {
        DataboxZeile zeile = (DataboxZeile) row;
        panel.initialised = false;
        panel.structureKey = "" + zeile.getId();
        panel.structureKeyField.setText(zeile.get(4));
        panel.structureNameField.setText(zeile.get(5));
        panel.initialised = true;
    }
}
