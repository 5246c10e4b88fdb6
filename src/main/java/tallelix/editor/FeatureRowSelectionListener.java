/*
 * Opens the value cell of a newly selected feature row for editing and gives its editor component
 * focus.
 */
package tallelix.editor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FeatureRowSelectionListener implements ListSelectionListener {

  final FeaturePanel owner;

  FeatureRowSelectionListener(FeaturePanel panel) {
    owner = panel;
  }

  public void valueChanged(ListSelectionEvent e) {
    // Skipped while a cell is already being edited or a save is running; row -1 means nothing is
    // selected.
    if (!owner.table.isEditing() && !owner.updating) {
      int row = owner.table.getSelectedRow();
      if (row != -1) {
        owner.table.editCellAt(row, 1);
        owner.table.setSurrendersFocusOnKeystroke(true);
        owner.table.getEditorComponent().requestFocus();
      }
    }
  }
}
