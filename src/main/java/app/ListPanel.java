package app;

import com.silvershield.onepiece.GameMidlet;

/** A list window of a map's places; state 1 marks the one reached, 2 the one done. */
public class ListPanel {
    public static ListPanel panel;
    public static ObjectList effects = new ObjectList();
    public static boolean selfIncluded;
    public byte style;
    public ObjectList entries;
    public String title;

    public ListPanel(byte style, ObjectList entries, String title) {
        this.style = style;
        this.entries = entries;
        this.title = title;
    }

    public void show(BaseCanvas screen) {
        screen.open(this);
        GameMidlet.show("list", title + ": " + entries.line());
    }
}
