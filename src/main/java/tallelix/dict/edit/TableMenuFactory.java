/*
 * Builds a three-item settings popup for a table: column visibility, sort settings and reset of
 * table settings. The sort and reset items are disabled when the data holds no sort configuration
 * for the given table number and variant. The popup is attached to settingsButton only when a
 * button is given, and the items are returned in menu order either way.
 */
package tallelix.dict.edit;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import tmtemplate.Controller;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.IListener;

public class TableMenuFactory
{
    /**
     * Erzeugt ein PopUpMenu für eine Tabelle.
     *          
     * @param controller
     * @param settingsButton
     * @param tabelle
     */
    public static List createMenu(final Controller controller, final JButton settingsButton,
                                 final int tabNr, final int variante, final TabellenModell modell,
                                 final JTable tabelle,
                                 final IListener handler)
    {
        // Raw list, filled in the same order as the menu.
        List list = new ArrayList();
        
        // Hauptmenü:
        JPopupMenu menu = new JPopupMenu();
        
        // Spaltenmenü ------------------------------------------------------
        JMenuItem spaltenItem = new JMenuItem(new ColumnsDialogAction(controller.s("spalten_ein/ausblenden"), controller, modell, tabelle));
        // The leading slash makes the lookup start at the classpath root, through TmTabelle's
        // class.
        spaltenItem.setIcon(new ImageIcon(TmTabelle.class.getResource("/einst24.png")));
        menu.add(spaltenItem);
        // A Swing component can have only one parent, so adding a returned item to another
        // container removes it from this popup.
        list.add(spaltenItem);

        // Sortierungsmenü ------------------------------------------------------
        JMenuItem sortierenItem = new JMenuItem(new SortDialogAction(controller.s("sortierung_aendern"), controller, modell, tabelle));
        sortierenItem.setIcon(new ImageIcon(TmTabelle.class.getResource("/einst24.png")));
        menu.add(sortierenItem);
        // A null lookup result disables the item, but the item is still added to both the menu and
        // the list.
        if (controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(tabNr, variante) == null)
           sortierenItem.setEnabled(false);
        list.add(sortierenItem);
        
        // Reset ------------------------------------------------------
        JMenuItem resetItem = new JMenuItem(new ResetSettingsAction(controller.s("tabelleneinstellungen_zuruecksetzen"), handler));
        resetItem.setIcon(new ImageIcon(TmTabelle.class.getResource("/delete_24-24.png")));
        menu.add(resetItem);
        // Reset depends on the same lookup as sorting, so these two items are always enabled or
        // disabled together.
        if (controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(tabNr, variante) == null)
            resetItem.setEnabled(false);
        list.add(resetItem);
        
        // Attach the constructed menu to the button:
        if (settingsButton != null)
        {
           menu.setAlignmentX(Component.LEFT_ALIGNMENT);
           // Each call with the same button adds another listener, so a press then shows each
           // popup in turn.
           settingsButton.addMouseListener(new PopupMenuMouseAdapter(menu));
        }
        return list;
    }

}
