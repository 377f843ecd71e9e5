/*
 * Carries the shared data of any item or list entry in public fields, and each constructor fills
 * only the fields its data has, leaving the rest at Java defaults. addMessage builds the lines
 * shown under the entry, and toString joins the name with each of those lines in parentheses.
 */
package app.net;

import java.util.Hashtable;

/** What every item, shop entry and list entry has: ids, name, counts, prices, and the lines shown under it. */
public class GameItem {
    /** The type-7 entries by id, from the attribute table (2007 kind 2). */
    public static Hashtable registry = new Hashtable();

    public short id;
    public byte type;
    public String name;
    public short amount;
    public byte quality;
    public int count;
    public boolean removed;
    public byte key;
    public short index;
    public byte kind;
    public short ownerId;
    public short icon;
    public int price;
    public short requiredLevel;
    public byte variant;
    public String description;
    public boolean unique;
    public short stack;
    public short state;
    public short targetId;
    public short slot;
    public short model;
    public short itemId;
    public byte flags;
    public byte category;
    public boolean equipped;
    public short templateId;
    public short iconId;
    public byte grade;
    public byte options;
    public int ownerIndex;
    public ObjectList bubbles = new ObjectList();

    public GameItem() {
    }

    public GameItem(byte type, short itemId, short id) {
        this.type = type;
        this.itemId = itemId;
        this.id = id;
    }

    public GameItem(byte type, short model, short itemId, short count, byte quality, byte flags) {
        this.type = type;
        // Category starts equal to the type, so code reading either field sees the same value
        // until one of them is changed.
        this.category = type;
        this.model = model;
        this.itemId = itemId;
        this.count = count;
        this.quality = quality;
        this.flags = flags;
    }

    public GameItem(byte type, short id, short amount, String name, byte variant) {
        this.type = type;
        this.id = id;
        this.amount = amount;
        // Count mirrors amount here, but the two are separate fields afterward, so changing one
        // does not update the other.
        this.count = amount;
        this.name = name;
        this.variant = variant;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Prices in coins and gems, as a shop list gives them. */
    public int primaryAmount;
    public int secondaryAmount;
    public ObjectList messages = new ObjectList();
    public byte msgType;
    public short typeId;
    public boolean locked;
    public boolean usable = true;

    /** A line shown under the entry, in a style. */
    public void addMessage(String text, byte style) {
        // Each call appends a line but replaces msgType, so only the style from the latest call is
        // kept.
        messages.add(text);
        msgType = style;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        // String.valueOf prints a null name as "null" instead of failing. Example: name "Sword"
        // with lines "+3" and "sold" gives "Sword (+3) (sold)".
        StringBuffer sb = new StringBuffer(String.valueOf(name));
        for (int i = 0; i < messages.size(); i++) {
            sb.append(" (").append(messages.get(i)).append(')');
        }
        return sb.toString();
    }
}
