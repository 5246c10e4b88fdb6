/*
 * Reacts to a new operator being chosen for the second condition by updating the FilterPanel.
 */
package tallelix.editor;

import tmtemplate.einstellungen.IListener;

class SecondConditionOperatorListener implements IListener {
    final SecondConditionMenuAdapter owner;

    SecondConditionOperatorListener(SecondConditionMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void updateListener(Object object) {
        // Column 5 holds the operator code. The value "9" hides the second value field, and any
        // other code shows it.
        if (owner.owner.secondCondition.get(5).equals("9")) {
            owner.owner.secondValueField.setVisible(false);
        } else {
            owner.owner.secondValueField.setVisible(true);
        }

        // Saving comes first, so the icon update and the refreshTable call both see the newly
        // chosen operator.
        owner.owner.saveConditions();
        FilterPanel.setOperatorIcon(owner.owner.controller, owner.owner.secondOperatorButton, owner.owner.secondCondition.get(5));
        owner.owner.refreshTable();
    }
}
