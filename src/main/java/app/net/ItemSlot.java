package app.net;

/** An item of the item table the server sends, with its details and drops. */
public class ItemSlot extends Item {
    public short templateId;
    public short level;
    public byte slot;
    public int value;
    public short durability;
    public int expiry;
    public byte bound;
    public String text;
    public byte color;
    public short maxDurability;
    public byte flag;
    public ObjectList drops = new ObjectList();
    public byte extraCount;
    public byte partX;
    public byte partY;

    public ItemSlot(short id, short templateId, short icon, byte kind, byte quality, String name, short count, short level, short ownerId) {
        this.id = id;
        this.templateId = templateId;
        this.icon = icon;
        // an item of the table is of its kind's type, as the bag and the worn items look it up
        this.type = kind;
        this.kind = kind;
        this.quality = quality;
        this.name = name;
        this.count = count;
        this.level = level;
        this.ownerId = ownerId;
    }

    public void setDetails(byte slot, short ownerId, int price, short durability, int expiry, byte bound, String text, byte color, short maxDurability, byte flag) {
        this.slot = slot;
        this.ownerId = ownerId;
        this.price = price;
        this.durability = durability;
        this.expiry = expiry;
        this.bound = bound;
        this.text = text;
        this.color = color;
        this.maxDurability = maxDurability;
        this.flag = flag;
    }
}
