package app.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** An item: in the bag, in storage, on the ground, in a shop or in a dialog; and the item tables. */
public class Item extends GameItem {
    /** Item records by key, chat titles by index. */
    public static Hashtable records = new Hashtable();
    public static Hashtable chatTitles = new Hashtable();
    /** Templates by id: items (type 4), extra items (type 8); the spell effects (type 7) are the registry. */
    public static Hashtable templates = new Hashtable();
    public static Hashtable extraTemplates = new Hashtable();
    /**
     * The same table as registry, which load clears and refills.
     */
    public static Hashtable potionTemplates = registry;
    /** Item kinds by type, with the color their names are shown in. */
    public static ItemKind[] kinds = new ItemKind[128];

    static {
        // Every slot is filled at class load, so kinds[t] is never null for any type from 0 to
        // 127.
        for (int i = 0; i < kinds.length; i++) {
            kinds[i] = new ItemKind();
        }
    }

    public Item() {
    }

    public Item(byte type, short itemId, short id) {
        super(type, itemId, id);
    }

    public Item(byte type, short model, short itemId, short count, byte quality, byte flags) {
        super(type, model, itemId, count, quality, flags);
    }

    public Item(byte type, short id, short amount, String name, byte variant) {
        super(type, id, amount, name, variant);
    }

    /** The attribute table: a short count, then per type-7 entry a short id and its name. */
    public static void load(DataInputStream in, boolean fromServer) throws IOException {
        // Cleared first, so the table holds only the entries of the last load.
        registry.clear();
        // readShort is signed, so a count of 0 or less reads no entries.
        int count = in.readShort();
        for (int i = 0; i < count; i++) {
            short id = in.readShort();
            // The key is the full short id, but the Potion gets the id cast to byte, so ids above
            // 127 wrap.
            registry.put(String.valueOf(id), new Potion((byte) 7, (byte) id, in.readUTF(), (short) 0, (byte) 0, (short) 0, 0, (short) 0, (byte) 0));
        }
    }

    /** A new list: by kind, then by id. */
    public static ObjectList sortList(ObjectList list) {
        ObjectList sorted = new ObjectList();
        for (int i = 0; i < list.size(); i++) {
            Item item = (Item) list.get(i);
            int at = 0;
            // An insertion sort. Since before holds for equal kind and id, a new item goes after
            // its equals, so they keep their input order.
            while (at < sorted.size() && before((Item) sorted.get(at), item)) {
                at++;
            }
            // It builds a new list and leaves the input list unchanged.
            sorted.insertElementAt(item, at);
        }
        return sorted;
    }

    private static boolean before(Item a, Item b) {
        return a.kind < b.kind || (a.kind == b.kind && a.id <= b.id);
    }

    /** A stat value as shown: style 0 plain, style 1 in tenths of a percent. */
    public static String describe(int value, byte style) {
        if (style == 0) {
            return String.valueOf(value);
        }
        // 125 gives "12.5%" and -125 gives "-12.5%". The sign comes from value itself, so -5 gives
        // "-0.5%" even though value / 10 is 0.
        return new StringBuffer(value < 0 ? "-" : "").append(Math.abs(value / 10)).append('.').append(Math.abs(value % 10)).append('%').toString();
    }

    /** A new list in its shown order. */
    public static ObjectList sort(ObjectList list) {
        return sortList(list);
    }

    public static void loadAttributes(DataInputStream in, boolean fromServer) throws IOException {
        load(in, fromServer);
    }

    public static void clearType(byte type, ObjectList list) {
        // Runs backwards so that a removal does not shift an entry that has not been checked yet.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (((Item) list.get(i)).type == type) {
                list.removeAt(i);
            }
        }
    }

    public static Item find(byte type, short id, ObjectList list) {
        return findInList(type, id, list);
    }

    public static Item findInList(byte type, short id, ObjectList list) {
        for (int i = 0; i < list.size(); i++) {
            Item item = (Item) list.get(i);
            if (item.type == type && item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** Puts a list in its shown order. */
    public static void arrange(ObjectList list) {
        ObjectList sorted = sortList(list);
        // The contents are replaced in place, so every holder of this list sees the new order.
        list.removeAll();
        list.addAll(sorted);
    }
}
