package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** An item: in a bag, a shop, a trade slot, or a template of the item tables. */
public class Item {
    /** Effect item variants (kind 7) by id: the attribute table. */
    public static Hashtable variants = new Hashtable();
    /** Item labels by kind. */
    public static Hashtable labels = new Hashtable();

    public byte kind;
    public short id;
    public short templateId;
    public short category;
    /** How many: a stack's size. */
    public short amount;
    public byte flags;
    public byte quality;
    public short slot;
    public short extra;
    public short index;
    public boolean bound;
    public short itemId;
    public short enchant;
    public String displayName = "";
    public int price;
    public int salePrice;
    public byte currency;
    public byte slotType;
    public byte grade;
    public Resource icon;
    public String name = "";
    public Vector stats = new Vector();

    public Item(byte kind, short id, short category, short count, byte flags, byte quality) {
        this.kind = kind;
        this.id = id;
        // This form mirrors values: id into templateId, category into extra, flags into slotType,
        // quality into grade.
        this.templateId = id;
        this.category = category;
        this.extra = category;
        this.amount = count;
        this.flags = flags;
        this.slotType = flags;
        this.quality = quality;
        this.grade = quality;
    }

    /**
     * Here templateId stays 0, unlike the six-argument form, which copies id into it.
     */
    public Item(byte kind, short id) {
        this.kind = kind;
        this.id = id;
    }

    /** Orders the list by id, as the screens show it; the list stays the same object. */
    public static ItemList sortById(ItemList list) {
        // An insertion sort, which is stable: equal ids keep their order. Example: ids 3, 1, 2
        // become 1, 2, 3 in place.
        for (int i = 1; i < list.size(); i++) {
            Item item = (Item) list.get(i);
            int at = i;
            while (at > 0 && ((Item) list.get(at - 1)).id > item.id) {
                // Shifts the larger neighbour one place toward the end.
                list.set(list.get(at - 1), at);
                at--;
            }
            list.set(item, at);
        }
        return list;
    }

    public static Item find(byte kind, short id, Vector list) {
        // A null list finds nothing.
        for (int i = 0; list != null && i < list.size(); i++) {
            Item item = (Item) list.elementAt(i);
            // Both kind and id must match, and the first match wins.
            if (item.kind == kind && item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** Reads the attribute table, the effect item variants: a count, then id and name of each. */
    public static void load(DataInputStream in, boolean save) throws IOException {
        // Keys come back as id strings. A key that does not parse as a short throws
        // NumberFormatException.
        Hashtable names = Tables.load(in, "dataAttri", save);
        Enumeration ids = names.keys();
        while (ids.hasMoreElements()) {
            String id = (String) ids.nextElement();
            // Merges into variants: ids already there stay unless read again.
            variants.put(id, new ItemVariant(Short.parseShort(id), (String) names.get(id)));
        }
    }

    public Item(byte kind, short id, short templateId) {
        this.kind = kind;
        this.id = id;
        this.templateId = templateId;
    }

    public void setSalePrice(int price) {
        salePrice = price;
    }

    /** Stand-in: images have no counterpart here; the icon is kept. */
    public void setIcon(Resource icon) {
        this.icon = icon;
    }

    /** Stand-in: images have no counterpart here, so no icon image is ever at hand. */
    public boolean tryLoadIcon(short iconId) {
        return false;
    }

    public String toString() {
        return name;
    }
}
