package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import tallelix.columns.AttributeHelper;
import tallelix.columns.ZeilenLookup;
import tallelix.columns.ZeilenPaar;
import tmtemplate.databox.DataboxZeile;

class DeleteRowsActionListener implements ActionListener {
    final JTable table;
    final JournalPanel owner;

    DeleteRowsActionListener(JournalPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows = table.getSelectedRows();
        List deletableRows = new ArrayList();
        String names = "";

        for (int i = 0; i < selectedRows.length; i++) {
            int selectedIndex = selectedRows[i];
            DataboxZeile row = owner.tableModel.getObjNachIndex(selectedIndex);

            if (row == null) {
                continue;
            }

            List pairs = ZeilenLookup.buildZeilenPaare(owner.controller, row);

            if (!pairs.isEmpty()) {
                String message = owner.controller.s("dieser_eintrag_kann_nicht_geloescht_werden.") + "\n\n";
                message += owner.controller.s("alle_verweise_auf_dieses_objekt_anzeigen") + ":\n\n";

                for (Iterator it = pairs.iterator(); it.hasNext();) {
                    ZeilenPaar pair = (ZeilenPaar) it.next();
                    message += pair.getFirst().get(5) + ": " + pair.getSecond().get(3) + "\n";
                }

                owner.controller.showFehler(message);
                return;
            }

            deletableRows.add(row);
            names += "\n" + row.get(3);
        }

        String confirmMessage = owner.controller.s("wollen_sie_wirklich_folgende_objekte_loeschen");

        if (JOptionPane.showConfirmDialog(null, confirmMessage + "\n" + names, owner.controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }

        for (Iterator it = deletableRows.iterator(); it.hasNext();) {
            DataboxZeile row = (DataboxZeile) it.next();
            AttributeHelper.deleteRecursive(owner.controller, owner.typeId, row);
            owner.tabOpener.deleteObjGui(row);
        }

        owner.refreshIfReady();
    }
}
