package app.protocol;

import java.util.Hashtable;

/**
 * An entry of a list, menu or slot: an item, unit, skill, command or quest, with its price and
 * info. The handlers name its fields in several ways; each constructor fills every name.
 */
public class Action {
    /** What the game knows of each item or skill, by id. */
    public static Hashtable registry = new Hashtable();
    public static Hashtable skillTable = registry;
    /** The tips of the timers, by kind. */
    public static Hashtable tipTable = new Hashtable();

    public byte kind;
    /** The entry's id; also named itemId, idA and category. */
    public short id, itemId, idA, category;
    /** The entry's template or icon; also named templateId, idB and iconId. */
    public short altId, templateId, idB, iconId;
    /** How many; also the level or value. */
    public short count, level, value, extra;
    /** Its slot; also named flagsA and quality. */
    public byte slot, flagsA, quality;
    /** Its flags; also named flagsB and color. */
    public byte flags, flagsB, color;
    public String name = "";
    public String label = "";
    public int order;
    public int code;
    public int price, altPrice, offer;
    public short equipId, expiry;
    public byte status;
    public boolean equipped, showDescription;
    public String description = "";
    public String info = "";
    public byte infoColor;
    /** The entry's icon: image bytes, kept as bytes. */
    public ItemUtil icon;

    public Action() {
    }

    public Action(byte kind, short altId, short id) {
        this(kind, id, altId, (short) 0, (byte) 0, (byte) 0);
    }

    public Action(byte kind, short id, short altId, short count, byte slot, byte flags) {
        this.kind = kind;
        this.id = itemId = idA = category = id;
        this.altId = templateId = idB = iconId = altId;
        this.count = level = value = count;
        this.slot = flagsA = quality = slot;
        this.flags = flagsB = color = flags;
    }

    /** The entry of this kind and id in a table, or null. */
    public static Action find(byte kind, short id, ObjectList table) {
        for (int i = 0; i < table.size(); i++) {
            Action a = (Action) table.get(i);
            if (a.kind == kind && a.id == id) {
                return a;
            }
        }
        return null;
    }

    public static Action lookup(byte kind, short id, ObjectList table) {
        return find(kind, id, table);
    }

    /** Loads the skill table: each skill by id into the registry. */
    public static void load(java.io.DataInputStream in, boolean save) throws java.io.IOException {
        java.util.Vector rows = TableData.read(in, "dataAttri", save);
        for (int i = 0; i < rows.size(); i++) {
            Object r = rows.elementAt(i);
            registry.put(String.valueOf(TableData.id(r)), new Skill(TableData.id(r), TableData.icon(r), TableData.name(r)));
        }
    }

    /** The list in the order of the entries' order numbers. */
    public static ObjectList sort(ObjectList list) {
        ObjectList sorted = new ObjectList();
        for (int i = 0; i < list.size(); i++) {
            Action a = (Action) list.get(i);
            int at = 0;
            while (at < sorted.size() && ((Action) sorted.get(at)).order <= a.order) {
                at++;
            }
            sorted.items.insertElementAt(a, at);
        }
        return sorted;
    }

    public void setInfo(String info, byte color) {
        this.info = info;
        infoColor = color;
    }

    public void setDescription(String text) {
        description = text;
    }

    public void setIcon(ItemUtil icon) {
        this.icon = icon;
    }

    /** Takes the icon from the saved images; false when it is not saved yet. */
    public boolean loadIcon(String key) {
        byte[] data = com.silvershield.onepiece.GameMidlet.loadRecord(com.silvershield.onepiece.GameMidlet.IMAGE_PREFIX + key);
        if (data == null) {
            return false;
        }
        icon = ItemUtil.decode(data);
        return true;
    }

    public void setOffer(int offer) {
        this.offer = offer;
    }

    /** The entry's name, else the name the skill table or the bag knows for it, else its id. */
    public String title() {
        Action known = name.length() > 0 ? this : kind == 7 ? (Action) registry.get(String.valueOf(id)) : find(kind, id, World.itemTable);
        return known != null && known.name.length() > 0 ? known.name : "#" + id;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(title());
        if (info.length() > 0) {
            sb.append(" (").append(info).append(')');
        }
        if (showDescription && description.length() > 0) {
            sb.append(" - ").append(description);
        }
        return sb.toString();
    }
}
