/*
 * Orders DataboxZeile rows by the natural, case-sensitive String order of column 5;
 * EvaluationPanel uses it to sort its second group of objects.
 */
package tallelix.extras;

import java.util.Comparator;

import tmtemplate.databox.DataboxZeile;

/** Sorts rows alphabetically by their name (column 5) */
class RowComparator implements Comparator {

	public int compareRows(DataboxZeile r1, DataboxZeile r2) {
		return r1.get(5).compareTo(r2.get(5));
	}

	public int compare(Object o1, Object o2) {
		return this.compareRows((DataboxZeile) o1, (DataboxZeile) o2);
	}
}
