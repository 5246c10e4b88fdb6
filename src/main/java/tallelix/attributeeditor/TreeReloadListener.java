/*
 * Rebuilds the structure tree and then the main window's tabs after the list of structures
 * changes, as after the root-level sort.
 */
package tallelix.attributeeditor;

import tallelix.tabs.MainWindow;
import tmtemplate.einstellungen.IListener;

class TreeReloadListener implements IListener {

    final StructurePanel sp;

    TreeReloadListener(StructurePanel sp) {
        this.sp = sp;
    }

    @Override
    public void updateListener(Object hint) {
        sp.reloadTree();

        //Erzeugen der Tabs neu
        MainWindow w = (MainWindow) sp.controller.getGui();
        w.reloadTabs();
    }

}
