/*
 * Passes every update notification to the panel's refresh(), whatever the trigger value, so the
 * chart is rebuilt.
 */
package tallelix.extras;

import tmtemplate.einstellungen.IListener;

class ReloadListener implements IListener {
    ReloadListener(MonthlyHistoryPanel historyPanel) {
        this.historyPanel = historyPanel;
    }
    
    @Override
    public void updateListener(Object triggerValue) {
        historyPanel.refresh();
    }
    
    private final MonthlyHistoryPanel historyPanel;
}
