package game.net;

import java.util.Vector;

// An item the player owns (or a part of the character preview and the frame it shows).
public class Setting {
    public int frameId;
    public short itemId;
    public short ownerId;
    public short iconId;
    public byte type;
    public byte slot;
    public String name;
    public short level;
    public short count;
    public short index;
    public byte status;
    public byte bound;
    public short requiredLevel;
    public int price;
    public short durability;
    public int sellPrice;
    public byte upgrade;
    public String description;
    public byte color;
    public short setId;
    public byte grade;
    public Vector stats = new Vector();
    public int extraFlag;
    public int rarity;
    public int quality;

    public Setting() {
    }

    public Setting(short itemId, short ownerId, short iconId, byte type, byte slot, String name, short level, short count, short index) {
        this.itemId = itemId;
        this.ownerId = ownerId;
        this.iconId = iconId;
        this.type = type;
        this.slot = slot;
        this.name = name;
        this.level = level;
        this.count = count;
        this.index = index;
        // an item no one owns yet is new
        this.status = (byte) (ownerId == -1 ? -1 : 0);
    }

    public void setDetails(byte bound, short requiredLevel, int price, short durability, int sellPrice, byte upgrade, String description, byte color, short setId, byte grade) {
        this.bound = bound;
        this.requiredLevel = requiredLevel;
        this.price = price;
        this.durability = durability;
        this.sellPrice = sellPrice;
        this.upgrade = upgrade;
        this.description = description;
        this.color = color;
        this.setId = setId;
        this.grade = grade;
    }
}
