package tallelix.editor;

import java.util.Comparator;

import tmtemplate.databox.DataboxZeile;

class RowNameComparator implements Comparator<DataboxZeile> {
    final FilterPanel owner;

    RowNameComparator(FilterPanel owner) {
        this.owner = owner;
    }

    public int compareByColumnOne(DataboxZeile first, DataboxZeile second) {
        return first.get(1).compareTo(second.get(1));
    }

    @Override
    public int compare(DataboxZeile first, DataboxZeile second) {
        return compareByColumnOne(first, second);
    }
}
