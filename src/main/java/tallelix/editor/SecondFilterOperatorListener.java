/*
 * Reaches the panel through the menu adapter's owner field, toggles the second input field, saves
 * the filters, updates the switch icon, and then asks for a refresh.
 */
package tallelix.editor;

import tmtemplate.einstellungen.IListener;

/**
 * Updates the second filter when a new operator is selected.
 */
class SecondFilterOperatorListener implements IListener {
    final SecondFilterMenuAdapter owner;

    SecondFilterOperatorListener(SecondFilterMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void updateListener(Object object) {
        // Operator code "9" in column 5 hides the second field, and any other code shows it again.
        if (owner.owner.secondFilter.get(5).equals("9")) {
            owner.owner.secondField.setVisible(false);
        } else {
            owner.owner.secondField.setVisible(true);
        }

        owner.owner.saveFilters();
        FilterPanel.setOperatorIcon(owner.owner.controller, owner.owner.secondSwitchButton, owner.owner.secondFilter.get(5));
        // This listener refreshes through refreshIfReady rather than calling refreshTable
        // directly.
        owner.owner.refreshIfReady();
    }
}
