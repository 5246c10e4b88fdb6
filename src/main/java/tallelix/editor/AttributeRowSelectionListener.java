/*
 * Opens the value cell of a newly selected row for editing and gives its editor component focus.
 */
package tallelix.editor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AttributeRowSelectionListener implements ListSelectionListener {

  final AttributePanel owner;

  AttributeRowSelectionListener(AttributePanel panel) {
    owner = panel;
  }

  public void valueChanged(ListSelectionEvent e) {
    // Skipped while a cell is already being edited or the panel is saving; row -1 means nothing is
    // selected.
    if (!owner.table.isEditing() && !owner.saving) {
      int row = owner.table.getSelectedRow();
      if (row != -1) {
        owner.table.editCellAt(row, 1);
        owner.table.setSurrendersFocusOnKeystroke(true);
        owner.table.getEditorComponent().requestFocus();
      }
    }
  }
}
