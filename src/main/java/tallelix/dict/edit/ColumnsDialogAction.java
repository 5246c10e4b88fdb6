/*
 * Menu action that opens the column-visibility dialog for one table through
 * TmTabelle.openColumnsDialog. It passes on the controller, model and JTable it captured when it
 * was constructed.
 */
package tallelix.dict.edit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

import tmtemplate.Controller;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;

final class ColumnsDialogAction extends AbstractAction
{
    final Controller controller;
    final TabellenModell modell;
    final JTable tabelle;

    ColumnsDialogAction(String menuTitle, Controller controller,
                         TabellenModell modell, JTable tabelle)
    {
        // The menu title becomes the action's name, so a JMenuItem built from this action shows it
        // as its text.
        super(menuTitle);
        this.controller = controller;
        this.modell = modell;
        this.tabelle = tabelle;
    }
         
    public void actionPerformed (ActionEvent e)
    {
                TmTabelle.openColumnsDialog(controller, modell, tabelle);
    }
}
