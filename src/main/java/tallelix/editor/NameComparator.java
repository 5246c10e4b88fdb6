package tallelix.editor;

import java.util.Comparator;

import tmtemplate.databox.DataboxZeile;

class NameComparator implements Comparator<DataboxZeile> {
    @Override
    public int compare(DataboxZeile first, DataboxZeile second) {
        return first.get(1).compareTo(second.get(1));
    }
}
