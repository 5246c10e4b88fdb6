/*
 * Reacts to a new operator being chosen for the first condition by updating the panel.
 */
package tallelix.editor;

import tmtemplate.einstellungen.IListener;

class FirstConditionOperatorListener implements IListener {
    final FirstConditionMenuAdapter owner;

    FirstConditionOperatorListener(FirstConditionMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void updateListener(Object object) {
        // Column 5 of the condition holds the operator code. The value "9" hides the value input,
        // and any other code shows it.
        if (owner.owner.firstCondition.get(5).equals("9")) {
            owner.owner.firstValueField.setVisible(false);
        } else {
            owner.owner.firstValueField.setVisible(true);
        }

        // The conditions are saved before the icon update and the table refresh, so the refresh
        // runs on the stored choice.
        owner.owner.saveConditions();
        FilterPanel.setOperatorIcon(owner.owner.controller, owner.owner.firstOperatorButton, owner.owner.firstCondition.get(5));
        owner.owner.refreshTable();
    }
}
