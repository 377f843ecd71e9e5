package game.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

// A potion kind (4) or clan potion kind (8), and the potions the player holds of it.
public class ItemTemplate extends Item {
    public static Hashtable kinds = new Hashtable();
    public static Vector limitedItems = new Vector();
    public static Vector unresolvedItems = new Vector();

    public short requiredLevel;
    public int duration;
    public byte gender;
    public int classMask;
    public int limit;
    public boolean selectable = true;
    public static Vector unresolved = unresolvedItems;
    public boolean hasEffects;
    public static Hashtable nameTable = new Hashtable();

    // Renames the held items and kind with this id.
    public static void setName(short id, String name) {
        ItemTemplate t = get(id);
        if (t != null) {
            t.name = name;
        }
        for (int i = 0; i < GameData.inventory.size(); i++) {
            Item item = (Item) GameData.inventory.elementAt(i);
            if (item.id == id) {
                item.name = name;
            }
        }
    }

    public static ItemTemplate get(short id) {
        return (ItemTemplate) kinds.get(String.valueOf(id));
    }

    public static void load(DataInputStream in, byte kind) throws IOException {
        load(in, true, kind);
    }

    // Items read before their kind was known take its name and stats now.
    public static void rebuild() {
        for (int i = unresolvedItems.size() - 1; i >= 0; i--) {
            Item item = (Item) unresolvedItems.elementAt(i);
            ItemTemplate t = get(item.id);
            if (t != null && t.loaded) {
                item.name = t.name;
                item.iconId = t.iconId;
                item.price = t.price;
                item.description = t.description;
                unresolvedItems.removeElementAt(i);
            }
        }
    }

    public ItemTemplate(byte type, short id, short iconId, String name, int quality) {
        super(type, id, iconId, name, (byte) 0);
        this.quality = (byte) quality;
    }

    // A held potion whose kind is not known yet.
    public ItemTemplate(byte type, short id, short quantity, boolean owned) {
        super(type, id, quantity);
        this.owned = owned;
    }

    // A reward of a list: the action that gives it, the item, its text and count.
    public ItemTemplate(short actionId, short itemId, String name, String description, short count) {
        super((byte) 107, itemId, (short) 0, name, (byte) 0);
        this.templateId = actionId;
        this.description = description;
        this.quantity = count;
    }

    public static ItemTemplate find(short id) {
        return get(id);
    }

    public void setStats(int price, String description, short requiredLevel, int duration, byte gender, int classMask, int slot) {
        this.price = price;
        this.description = description;
        this.requiredLevel = requiredLevel;
        this.duration = duration;
        this.gender = gender;
        this.classMask = classMask;
        this.slot = slot;
    }

    // Whether the held count stays within the kind's limit (0: none).
    public boolean checkLimit(int limit) {
        return limit <= 0 || quantity <= limit;
    }

    // The potion kind with this id; one not loaded yet when the table does not hold it.
    public static ItemTemplate findTemplate(short id) {
        ItemTemplate t = get(id);
        return t != null ? t : new ItemTemplate((byte) 4, id, (short) 0, false);
    }

    // The table: short count, then per kind short id, UTF name, short icon, int price, UTF text,
    // short level, int limit.
    public static void load(DataInputStream in, boolean fromServer, byte kind) throws IOException {
        Hashtable table = kind == 8 ? Item.templateCache : kinds;
        table.clear();
        short count = in.readShort();
        for (int i = 0; i < count; i++) {
            ItemTemplate t = new ItemTemplate(kind, in.readShort(), (short) 0, in.readUTF(), 0);
            t.iconId = in.readShort();
            t.setStats(in.readInt(), in.readUTF(), in.readShort(), 0, (byte) 0, 0, (byte) 0);
            t.limit = in.readInt();
            t.templateId = t.id;
            t.loaded = true;
            table.put(String.valueOf(t.id), t);
        }
    }
}
