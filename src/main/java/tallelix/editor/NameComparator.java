package tallelix.editor;

import java.util.Comparator;

import tmtemplate.databox.DataboxZeile;

class NameComparator implements Comparator<DataboxZeile> {
    final JournalPanel owner;

    NameComparator(JournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public int compare(DataboxZeile first, DataboxZeile second) {
        return first.get(1).compareTo(second.get(1));
    }
}
