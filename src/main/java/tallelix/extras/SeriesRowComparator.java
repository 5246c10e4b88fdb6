/*
 * Orders table rows by the natural string order of column 5; the panel uses it to sort its second
 * group of series entries.
 */
package tallelix.extras;

import java.util.Comparator;

import tmtemplate.databox.DataboxZeile;

class SeriesRowComparator implements Comparator {
    public int compareByColumn5(DataboxZeile a, DataboxZeile b) {
        return a.get(5).compareTo(b.get(5));
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByColumn5((DataboxZeile) o1, (DataboxZeile) o2);
    }
}
