package tallelix.editor;

import tmtemplate.einstellungen.IListener;

/**
 * Updates the search filter when a new operator is selected.
 */
class SearchFilterOperatorListener implements IListener {
    final SearchFilterMenuAdapter owner;

    SearchFilterOperatorListener(SearchFilterMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void updateListener(Object object) {
        // Column 5 holds the chosen operator code. Code "9" hides the search field, and every
        // other code shows it again.
        if (owner.owner.searchFilter.get(5).equals("9")) {
            owner.owner.searchField.setVisible(false);
        } else {
            owner.owner.searchField.setVisible(true);
        }

        owner.owner.saveFilters();
        FilterPanel.setOperatorIcon(owner.owner.controller, owner.owner.searchSwitchButton, owner.owner.searchFilter.get(5));
        owner.owner.refreshIfReady();
    }
}
