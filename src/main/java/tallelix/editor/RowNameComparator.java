/*
 * Orders DataboxZeile rows by the natural compareTo order of their column-1 values. The compare
 * method just delegates to compareByColumnOne, which can also be called directly.
 */
package tallelix.editor;

import java.util.Comparator;

import tmtemplate.databox.DataboxZeile;

class RowNameComparator implements Comparator<DataboxZeile> {
    public int compareByColumnOne(DataboxZeile first, DataboxZeile second) {
        return first.get(1).compareTo(second.get(1));
    }

    @Override
    public int compare(DataboxZeile first, DataboxZeile second) {
        return compareByColumnOne(first, second);
    }
}
