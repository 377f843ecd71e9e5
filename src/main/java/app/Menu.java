package app;

import com.silvershield.onepiece.GameMidlet;

/** A menu before the player: a title and its entries. */
public class Menu {
    public String title;
    public ObjectList entries;
    public short ownerId;

    public void open(ObjectList list, int style, String title) {
        this.title = title;
        entries = list;
        Client.mainScreen.open(this);
        GameMidlet.show("menu", new StringBuffer(String.valueOf(title)).append(": ").append(list.line()).toString());
    }

    /** A popup menu over an object of the map (ownerType 2: an NPC). */
    public void openMenu(ObjectList list, String title, short ownerId, byte ownerType, boolean closable, int style, boolean wide) {
        this.ownerId = ownerId;
        open(list, style, title);
    }
}
