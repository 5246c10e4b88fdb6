package tallelix.extras;

import java.util.Comparator;

import tmtemplate.databox.DataboxZeile;

class SeriesRowComparator implements Comparator {
    SeriesRowComparator(MonthlyHistoryPanel pMonthlyHistoryPanel) {
        this.pMonthlyHistoryPanel = pMonthlyHistoryPanel;
    }
    
    public int compareByColumn5(DataboxZeile a, DataboxZeile b) {
        return a.get(5).compareTo(b.get(5));
    }

    @Override
    public int compare(Object val1, Object val2) {
        return compareByColumn5((DataboxZeile) val1, (DataboxZeile) val2);
    }
    
    private final MonthlyHistoryPanel pMonthlyHistoryPanel;
}
