/*
 * Reaches the filter panel through the menu adapter's panel field, toggles the first value field,
 * persists the filters, updates the switch button icon, and then asks for a refresh.
 */
package tallelix.editor;

import tmtemplate.einstellungen.IListener;

/**
 * Updates the first filter when a new operator is selected.
 */
class FirstFilterOperatorListener implements IListener {
    final FirstFilterMenuAdapter owner;

    FirstFilterOperatorListener(FirstFilterMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void updateListener(Object object) {
        // Operator code "9" in column 5 hides the first input field, and any other code shows it
        // again.
        if (owner.panel.firstFilter.get(5).equals("9")) {
            owner.panel.firstField.setVisible(false);
        } else {
            owner.panel.firstField.setVisible(true);
        }

        owner.panel.saveFilters();
        FilterPanel.setOperatorIcon(owner.panel.controller, owner.panel.firstSwitchButton, owner.panel.firstFilter.get(5));
        // Unlike the condition listeners, this one refreshes through refreshIfReady rather than
        // refreshTable.
        owner.panel.refreshIfReady();
    }
}
