package game.net;

import java.util.Hashtable;

// The special items (ammunition and the like), by id.
public final class SpecialItems {
    public static Hashtable table = new Hashtable();

    public static Item get(short id) {
        return (Item) table.get(String.valueOf(id));
    }
}
