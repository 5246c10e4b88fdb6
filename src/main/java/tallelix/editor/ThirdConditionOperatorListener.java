/*
 * Reacts to a new operator being chosen for the third condition by updating the FilterPanel.
 */
package tallelix.editor;

import tmtemplate.einstellungen.IListener;

class ThirdConditionOperatorListener implements IListener {
    final ThirdConditionMenuAdapter owner;

    ThirdConditionOperatorListener(ThirdConditionMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void updateListener(Object object) {
        // Operator code "9" in column 5 hides the third value field, and any other code shows it.
        if (owner.owner.thirdCondition.get(5).equals("9")) {
            owner.owner.thirdValueField.setVisible(false);
        } else {
            owner.owner.thirdValueField.setVisible(true);
        }

        // The conditions are saved before the icon update and the table reload, so both use the
        // stored operator.
        owner.owner.saveConditions();
        FilterPanel.setOperatorIcon(owner.owner.controller, owner.owner.thirdOperatorButton, owner.owner.thirdCondition.get(5));
        owner.owner.refreshTable();
    }
}
