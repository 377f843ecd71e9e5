package app;

import com.silvershield.onepiece.GameMidlet;

/** The party's members window: its entries are the party, whose hp bars the hits update. */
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
        // The party in World and in GameData becomes this very list, so any change to entries
        // changes the party.
        World.partyMembers = GameData.partyMembers = entries;
        this.title = title;
        this.selected = selected;
    }

    public void show(BaseCanvas screen) {
        screen.open(this);
        GameMidlet.show("window", title + ": " + entries.line());
    }
}
