/*
 * Menu action that opens the sort-settings dialog for one table through
 * TmTabelle.openSortierungsDialog, using the controller, model and JTable captured at
 * construction.
 */
package tallelix.dict.edit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

import tmtemplate.Controller;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;

final class SortDialogAction extends AbstractAction
{
    final Controller controller;
    final TabellenModell modell;
    final JTable tabelle;

    SortDialogAction(String title, Controller controller,
                         TabellenModell modell, JTable tabelle)
    {
        // The title becomes the action's name, and the JMenuItem built from this action shows it
        // as its text.
        super(title);
        this.controller = controller;
        this.modell = modell;
        this.tabelle = tabelle;
    }
         
    public void actionPerformed (ActionEvent e)
    {
       TmTabelle.openSortierungsDialog(controller, modell, tabelle);
    }
}
