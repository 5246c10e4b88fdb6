/*
 * Popup menu offering ten comparison operators, coded 0 to 9, for one row. Each item is labelled
 * through the controller's translations and given an icon. Choosing an item makes
 * OperatorItemListener store its code in the row's column 5 and call updateListener on the
 * listener.
 */
package tallelix.editor;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

public class OperatorMenu extends javax.swing.JPopupMenu {

    private final Controller controller;
    /**
     * Package-visible because OperatorItemListener reads both row and listener.
     */
    DataboxZeile row = null;
    IListener listener = null;

    /** Creates a new instance of OperatorMenu */
    public OperatorMenu(Controller _controller, DataboxZeile _row, IListener _listener) {
        controller = _controller;
        row = _row;
        listener = _listener;

        addOperatorItem(controller.s("enthaelt"), "/operators_16/enthaelt16.png",        "0");
        addOperatorItem(controller.s("ist_gleich"), "/operators_16/gleich16.png",        "1");
        addOperatorItem(controller.s("ist_nicht_gleich"), "/operators_16/nicht_gleich16.png", "2");
        addOperatorItem(controller.s("beginnt_mit"), "/operators_16/beginnt_mit16.png",    "3");
        addOperatorItem(controller.s("endet_mit"), "/operators_16/endet_mit16.png",      "4");
        addOperatorItem(controller.s("ist_kleiner"), "/operators_16/kleiner16.png",      "5");
        addOperatorItem(controller.s("ist_groesser"), "/operators_16/groeser16.png",      "6");
        addOperatorItem(controller.s("ist_kleiner_gleich"), "/operators_16/kleiner_gleich16.png", "7");
        addOperatorItem(controller.s("ist_groesser_gleich"), "/operators_16/groesser_gleich16.png", "8");
        addOperatorItem(controller.s("ist_leer"), "/operators_16/leer16.png",        "9");
    }

    private void addOperatorItem(String _text, String _iconRes, String _operator) {
        JMenuItem item = new JMenuItem(_text);
        // Icon paths are looked up through Controller.class, so they resolve against that class's
        // loader.
        item.setIcon(new ImageIcon(Controller.class.getResource(_iconRes)));
        item.addActionListener(new OperatorItemListener(this, _operator));
        add(item);
    }

}
