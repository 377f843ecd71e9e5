package app.net;

import java.io.DataInputStream;
import java.io.IOException;

/** What an item of a kind is: its name, price and stats, as the server's data gives them. */
public class ItemTemplate extends Item {
    /** Items still waiting for their template, and items whose link is missing. */
    public static ObjectList pending = new ObjectList();
    public static ObjectList unlinked = new ObjectList();

    public boolean loaded;
    public short linkId = -1;
    public Item linked;
    public short durability;
    public byte slot;
    public short power;
    public short defense;
    public short speed;

    public ItemTemplate(byte type, short id, short amount, String name, byte variant) {
        super(type, id, amount, name, variant);
        // the windows show an item of the template by its item id
        itemId = id;
    }

    public ItemTemplate(byte type, short id, short count, boolean unique) {
        this.type = type;
        this.id = id;
        this.count = count;
        this.unique = unique;
    }

    public void setStats(int price, short requiredLevel, short durability, byte slot, short power, short defense, short speed) {
        this.price = price;
        this.requiredLevel = requiredLevel;
        this.durability = durability;
        this.slot = slot;
        this.power = power;
        this.defense = defense;
        this.speed = speed;
    }

    /** Links to the template it stands for; false when that one is not known yet. */
    public boolean link(short id) {
        linkId = id;
        if (id < 0) {
            return true;
        }
        linked = (Item) templates.get(String.valueOf(id));
        return linked != null;
    }

    /** A shop entry of a template: its icon, name, text and price. */
    public ItemTemplate(short templateId, short iconId, String name, String info, short value) {
        this.templateId = templateId;
        this.id = templateId;
        this.iconId = iconId;
        this.name = name;
        this.description = info;
        this.price = value;
    }

    public static ItemTemplate find(short id) {
        return lookup(id);
    }

    public static ItemTemplate lookup(short id) {
        return (ItemTemplate) templates.get(String.valueOf(id));
    }

    /**
     * Potion data (type 4: items, 8: clan items): a short count, then per template
     * short id, name, short amount, int price, short level, byte variant.
     */
    public static void load(DataInputStream in, boolean fromServer, byte type) throws IOException {
        int count = in.readShort();
        for (int i = 0; i < count; i++) {
            ItemTemplate t = new ItemTemplate(type, in.readShort(), (short) 0, null, (byte) 0);
            t.name = in.readUTF();
            t.amount = in.readShort();
            t.price = in.readInt();
            t.requiredLevel = in.readShort();
            t.variant = in.readByte();
            t.loaded = true;
            t.templateId = t.id;
            (type == 8 ? extraTemplates : templates).put(String.valueOf(t.id), t);
        }
    }
}
