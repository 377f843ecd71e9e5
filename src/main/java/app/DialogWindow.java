package app;

import com.silvershield.onepiece.GameMidlet;

/** A window listing people (party members to choose from). */
public class DialogWindow {
    public static DialogWindow instance;
    public byte style;
    public ObjectList entries;
    public String title;
    public byte selected;
    public boolean closable = true;

    public DialogWindow(byte style, ObjectList entries, String title, byte selected) {
        this.style = style;
        this.entries = entries;
        this.title = title;
        this.selected = selected;
    }

    public void show(BaseCanvas screen) {
        screen.open(this);
        GameMidlet.show("window", title + ": " + entries.line());
    }
}
