package app;

import java.util.Hashtable;

/** Item names sent by id, under the names the later handlers use: the one table of ItemNames. */
public class ItemTemplate {
    /**
     * The same Hashtable as ItemNames.entries, so both names see the same entries.
     */
    public static Hashtable names = ItemNames.entries;

    public static void setName(short id, String name) {
        ItemNames.store(id, name);
    }
}
