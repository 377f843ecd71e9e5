package game.net;

import com.silvershield.onepiece.GameMidlet;

// The room screen: its entries (layout 1 for nine), and the items of the room.
public class RoomScreen {
    public static RoomScreen instance;
    public static MenuList items;
    public Object selected;
    public int layout;
    public int page;
    public int cursor;
    public ListEntry[] entries = new ListEntry[0];
    public Screen screen;

    public void show(Screen screen) {
        this.screen = screen;
        GameMidlet.show("screen", "Room");
    }

    public void setEntries(ListEntry[] entries) {
        this.entries = entries;
        StringBuffer sb = new StringBuffer("Room:");
        for (int i = 0; i < entries.length; i++) {
            sb.append(i == 0 ? " " : " | ").append(entries[i].label).append(' ').append(entries[i].amount);
        }
        GameMidlet.show("screen", sb.toString());
    }

    // Shows the items of the room; the cursor stays on one of them.
    public void refresh() {
        if (cursor >= items.size()) {
            cursor = 0;
        }
        StringBuffer sb = new StringBuffer("Room items:");
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            sb.append(i == 0 ? " " : " | ").append("kind ").append(item.type).append(" #").append(item.id);
        }
        GameMidlet.show("screen", sb.toString());
    }
}
