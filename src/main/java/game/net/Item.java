package game.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

// An item, and the item tables: the kind-7 items by id, kinds by id, server messages, templates.
public class Item {
    // the kind-7 items by id, from the attribute table (6007 kind 2), under each name their readers use
    public static Hashtable registry = new Hashtable();
    public static Hashtable effectCache = registry;
    public static Hashtable weapons = registry;
    public static Hashtable itemTable = new Hashtable();
    public static Hashtable messageTable = new Hashtable();
    public static Hashtable templateCache = new Hashtable();
    // per stat type, the category it counts in (0: none given)
    public static ItemEntry[] statInfo = new ItemEntry[64];

    public short itemId;
    public short id;
    public byte type;
    public String name;
    public short iconId;
    public int iconFrame;
    public byte grade;
    public int quantity;
    public boolean removed;
    public boolean loaded;
    public boolean owned;
    public int price;
    public String description;
    public byte quality;
    public int effectType;
    public int amount;
    public int displayType;
    public int category;
    public int areaId;
    public Vector bubbles = new Vector();
    public static Hashtable templates = new Hashtable();
    public int cost;
    public int altCost;
    public String statusText;
    public byte statusColor;
    public int slot;
    public short bindId;
    public int state;
    public short templateId;
    public boolean hasIcon;
    public String iconName;
    public short entryId;
    public byte extra1;
    public byte extra2;
    public int icon;
    public byte rarity;
    public String info;
    public int count;
    public byte kind;
    public boolean locked;
    public boolean flagged;
    public boolean equipped;
    public static Hashtable names = new Hashtable();
    public short level;
    public int spriteId;
    public int baseValue;
    public int value;
    public byte currency;
    public short skillId;
    public String label;
    public ItemEntry[] effects;
    public int frames;
    public String title;

    static {
        for (int i = 0; i < statInfo.length; i++) {
            statInfo[i] = new ItemEntry((byte) i, 0, 0);
        }
    }

    public Item() {
    }

    public Item(byte type, short id, short quantity) {
        this.type = type;
        this.kind = type;
        this.id = id;
        this.quantity = quantity;
    }

    public Item(byte type, short id, short iconId, String name, byte grade) {
        this.type = type;
        this.kind = type;
        this.id = id;
        this.iconId = iconId;
        this.name = name;
        this.grade = grade;
    }

    public Item(byte type, short id, short templateId, short quantity, byte extra1, byte extra2) {
        this(type, id, quantity);
        this.templateId = templateId;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    // A copy of an item shown in a slot of a screen.
    public Item(byte kind, String name, int icon, short amount, byte rarity, String info) {
        this.kind = kind;
        this.type = kind;
        this.name = name;
        this.icon = icon;
        this.quantity = amount;
        this.count = amount;
        this.rarity = rarity;
        this.info = info;
    }

    // A copy of a held item put in a slot, with the count used.
    public Item(byte kind, short id, int amount, short count, byte quality, byte grade) {
        this.kind = kind;
        this.type = kind;
        this.id = id;
        this.amount = amount;
        this.count = count;
        this.quantity = count;
        this.quality = quality;
        this.grade = grade;
    }

    public Item(byte kind, int icon, short id) {
        this.kind = kind;
        this.type = kind;
        this.icon = icon;
        this.id = id;
    }

    public void setValue(int value) {
        this.value = value;
    }

    // Takes the stats of its kind; false while a stat's kind is not known yet.
    public boolean applyEffects(ItemEntry[] effects) {
        this.effects = effects;
        int total = 0;
        for (int i = 0; i < effects.length; i++) {
            if (effects[i] == null) {
                return false;
            }
            total += effects[i].value;
        }
        value = total;
        return true;
    }

    // The line under the item's name: its price, or whether it is bound.
    public void setStatus(String text, byte color) {
        statusText = text;
        statusColor = color;
    }

    public void setIcon(String name) {
        iconName = name;
    }

    public void setIcon(int frame) {
        iconFrame = frame;
    }

    // The attribute table: short count, then per kind-7 item a short id and its name.
    public static void load(DataInputStream in, boolean fromServer) throws IOException {
        registry.clear();
        short count = in.readShort();
        for (int i = 0; i < count; i++) {
            short id = in.readShort();
            registry.put(String.valueOf(id), new ItemEffect((byte) 7, (byte) id, in.readUTF(), 0, (byte) 0, (short) 0, 0, null, 0));
        }
    }

    public static Item find(byte type, short id, Vector list) {
        for (int i = 0; i < list.size(); i++) {
            Item item = (Item) list.elementAt(i);
            if (item.type == type && item.id == id) {
                return item;
            }
        }
        return null;
    }

    public static void removeAllOfType(byte type, ItemList list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.elementAt(i) instanceof Item && ((Item) list.elementAt(i)).type == type) {
                list.removeElementAt(i);
            }
        }
    }

    public static Item findInList(byte type, short id, ItemList list) {
        return find(type, id, list);
    }

    // Puts the list in shown order: by type, then by id.
    public static void refreshList(ItemList list) {
        for (int i = 1; i < list.size(); i++) {
            Item item = (Item) list.elementAt(i);
            int j = i - 1;
            while (j >= 0 && before(item, (Item) list.elementAt(j))) {
                list.setElementAt(list.elementAt(j), j + 1);
                j--;
            }
            list.setElementAt(item, j + 1);
        }
    }

    private static boolean before(Item a, Item b) {
        return a.type < b.type || a.type == b.type && a.id < b.id;
    }

    // The items by type, then by id.
    public static Vector sort(Vector items) {
        Vector sorted = new Vector();
        for (int i = 0; i < items.size(); i++) {
            Setting item = (Setting) items.elementAt(i);
            int at = sorted.size();
            for (int j = 0; j < sorted.size(); j++) {
                Setting other = (Setting) sorted.elementAt(j);
                if (item.type < other.type || item.type == other.type && item.itemId < other.itemId) {
                    at = j;
                    break;
                }
            }
            sorted.insertElementAt(item, at);
        }
        return sorted;
    }

    // A stat as shown: kind 0 the plain number, kind 1 tenths of a percent.
    public static String format(int value, byte kind) {
        if (kind == 0) {
            return String.valueOf(value);
        }
        return value / 10 + "." + Math.abs(value % 10) + "%";
    }
}
