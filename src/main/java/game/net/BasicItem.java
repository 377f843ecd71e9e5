/*
 * Fills an item from shop table fields, storing the one-byte id as both itemId and id, plus a
 * tier.
 */
package game.net;

// An item kind of the shop table.
public class BasicItem extends Item {
    public byte tier;

    public BasicItem(byte id, String name, byte type, byte level, int price, short iconId, byte tier) {
        this.itemId = id;
        this.id = id;
        this.name = name;
        this.type = type;
        this.level = level;
        this.price = price;
        this.iconId = iconId;
        this.tier = tier;
    }
}
