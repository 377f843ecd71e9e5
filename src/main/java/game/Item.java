package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/** An item: in a bag, a shop, a trade slot, or a template of the item tables. */
public class Item {
    /** Item attributes by id, from the attribute table. */
    public static Hashtable attributes = new Hashtable();
    /** Effect item variants by id. */
    public static Hashtable variants = new Hashtable();
    /** Item labels by kind. */
    public static Hashtable labels = new Hashtable();

    public byte kind;
    public short id;
    public short templateId;
    public short category;
    public short count;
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
        this.templateId = id;
        this.category = category;
        this.extra = category;
        this.count = count;
        this.flags = flags;
        this.slotType = flags;
        this.quality = quality;
        this.grade = quality;
    }

    public Item(byte kind, short id) {
        this.kind = kind;
        this.id = id;
    }

    /** The list ordered by id, as the screens show it. */
    public static ItemList refresh(ItemList list) {
        ItemList sorted = new ItemList();
        for (int i = 0; i < list.size(); i++) {
            Item item = (Item) list.get(i);
            int at = 0;
            while (at < sorted.size() && ((Item) sorted.get(at)).id <= item.id) {
                at++;
            }
            sorted.insert(item, at);
        }
        return sorted;
    }

    public static Item find(byte kind, short id, Vector list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            Item item = (Item) list.elementAt(i);
            if (item.kind == kind && item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** Reads the attribute table: a count, then id and name of each. */
    public static void load(DataInputStream in, boolean save) throws IOException {
        attributes = Tables.load(in, "dataAttri", save);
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

    /** Takes a saved icon image; false when the phone has none yet. */
    public boolean tryLoadIcon(short iconId) {
        byte[] bytes = com.silvershield.onepiece.GameMidlet.loadRecord(com.silvershield.onepiece.GameMidlet.IMAGE_PREFIX + iconId);
        if (bytes == null) {
            return false;
        }
        icon = new Resource();
        icon.id = iconId;
        icon.bytes = bytes;
        return true;
    }

    public String toString() {
        return name;
    }
}
