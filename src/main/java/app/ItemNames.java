package app;

import java.util.Hashtable;

/** Item names the server sends by id, kept to look up later. */
public class ItemNames {
    public static Hashtable entries = new Hashtable();
    /** Items in the item table get the name sent for their id. */
    public static void store(short id, String text) {
        // Every item in the table with this id gets the name, not just the first one.
        for (int i = 0; i < World.itemTable.size(); i++) {
            GameItem item = (GameItem) World.itemTable.get(i);
            if (item.id == id) {
                item.name = text;
            }
        }
    }

}
