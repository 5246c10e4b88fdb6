package tallelix.attributeeditor;

import tmtemplate.Controller;

/**
 * User object of the structure tree's root node.
 */
class RootTreeItem {

    final Controller controller;

    RootTreeItem(Controller controller) {
        this.controller = controller;
    }

    @Override
    public String toString() {
        return controller.s("strukturen");
    }
}
