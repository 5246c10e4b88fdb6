/*
 * Pairs a journal row id with its panel so that reloadTabs can find and reuse an existing panel by
 * id.
 */
package tallelix.tabs;

import tallelix.editor.JournalTabsPanel;

public class TabEntry {

    private int id = 0;
    private JournalTabsPanel content = null;

    public TabEntry(int id, JournalTabsPanel content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public JournalTabsPanel getContent() {
        return content;
    }
}
