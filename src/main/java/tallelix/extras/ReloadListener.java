package tallelix.extras;

import tmtemplate.einstellungen.IListener;

class ReloadListener implements IListener {
    ReloadListener(MonthlyHistoryPanel pMonthlyHistoryPanel) {
        this.pMonthlyHistoryPanel = pMonthlyHistoryPanel;
    }
    
    @Override
    public void updateListener(Object triggerValue) {
        pMonthlyHistoryPanel.refresh();
    }
    
    private final MonthlyHistoryPanel pMonthlyHistoryPanel;
}
