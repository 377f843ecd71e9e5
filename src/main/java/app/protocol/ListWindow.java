package app.protocol;

import com.silvershield.onepiece.GameMidlet;

/** A window that lists players or entries under a title. */
public class ListWindow {
    public byte type;
    public ObjectList entries;
    public String title;
    public byte flag;
    public boolean blocking = true;
    public Screen parent;

    public ListWindow(byte type, ObjectList entries, String title, byte flag) {
        this.type = type;
        this.entries = entries;
        this.title = title;
        this.flag = flag;
    }

    /** Opens the window over a screen. */
    public void show(Screen screen) {
        parent = screen;
        Game.currentScreen = this;
        GameMidlet.show("window", ObjectList.line(title, entries));
    }
}
