package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import tmtemplate.databox.DataboxZeile;

/**
 * Opens the selected table row in a tab. Does nothing unless exactly one row is selected, so
 * multi-selection and empty selection are ignored.
 */
class OpenRowActionListener implements ActionListener {
    final JTable table;
    final JournalPanel owner;

    OpenRowActionListener(JournalPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows = table.getSelectedRows();

        if (selectedRows.length != 1) {
            return;
        }

        int selectedIndex = selectedRows[0];
        DataboxZeile row = owner.tableModel.getObjNachIndex(selectedIndex);
        owner.setCursorWait();
        owner.tabOpener.openTab(row);
        owner.setCursorDefault();
    }
}
