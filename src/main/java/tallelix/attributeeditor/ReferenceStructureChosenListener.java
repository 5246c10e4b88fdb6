/*
 * Receives the row chosen in the picker, makes its id the dialog's structure with an empty
 * selection, shows its number and name, and rebuilds the attribute list.
 */
package tallelix.attributeeditor;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

class ReferenceStructureChosenListener implements IListener {
  final StructureReferenceDialog target;

  ReferenceStructureChosenListener(StructureReferenceDialog target) { this.target = target; }

  public void updateListener(Object object) {
    DataboxZeile zeile = (DataboxZeile) object;

    // formInitialized stays false while the fields are rewritten and is set back to true before
    // buildList runs.
    target.formInitialized=false;
    target.structureId=""+zeile.getId();    
    // An empty selection makes isIdSelected check every attribute of the new structure unless the
    // dialog is read-only.
    target.selectedIds = "";
    target.numberField.setText(zeile.get(4));
    target.nameField.setText(zeile.get(5));
    this.target.formInitialized=true;
    
    target.buildList();
  
  }
}
