/*
 * Holds the reward window's entries and the index picked, and shows all entries on one line. show
 * opens the window on a screen, then joins the detail lines of each entry with " | ": a ChatEntry
 * gives its detail, any other Effect its stats.
 */
package app;

import com.silvershield.onepiece.GameMidlet;

/** The reward window: entries, each with its detail lines; one of them is picked. */
public class EntryWindow {
    public static EntryWindow instance;
    public ObjectList entries;
    public int windowId;
    /**
     * -1 means no entry has been picked yet.
     */
    public int selected = -1;

    public EntryWindow(ObjectList entries, int windowId) {
        this.entries = entries;
        this.windowId = windowId;
    }

    public void show(BaseCanvas screen) {
        screen.open(this);
        StringBuffer sb = new StringBuffer("rewards ").append(windowId).append(":");
        for (int i = 0; i < entries.size(); i++) {
            Effect e = (Effect) entries.get(i);
            EntryDetail d = e instanceof ChatEntry ? ((ChatEntry) e).detail : e.stats;
            sb.append(i == 0 ? " " : " | ").append(d.lines().line());
        }
        GameMidlet.show("window", sb.toString());
    }

    public void select(byte index) {
        selected = index;
    }
}
