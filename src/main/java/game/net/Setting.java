package game.net;

import java.util.Vector;

// An item the player owns, as the item list sends it (or a part of the character preview and
// the frame it shows).
public class Setting extends Item {
    public int frameId;
    public short ownerId;
    public short index;
    public byte status;
    public byte bound;
    public short requiredLevel;
    public short durability;
    public int sellPrice;
    public byte upgrade;
    public byte color;
    public short setId;
    public Vector stats = new Vector();
    public int extraFlag;

    public Setting() {
    }

    public Setting(short itemId, short ownerId, short iconId, byte type, byte slot, String name, short level, short count, short index) {
        this.itemId = itemId;
        this.id = itemId;
        this.ownerId = ownerId;
        this.iconId = iconId;
        this.type = type;
        this.kind = type;
        this.slot = slot;
        this.name = name;
        this.level = level;
        this.count = count;
        this.quantity = count;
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
