package tallelix.tabs;

import tallelix.editor.JournalPanel2;

public class TabEntry {

    private int id = 0;
    private JournalPanel2 content = null;

    public TabEntry(int id, JournalPanel2 content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public JournalPanel2 getContent() {
        return content;
    }
}
