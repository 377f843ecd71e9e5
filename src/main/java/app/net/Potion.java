/*
 * A spell effect stored as an ItemRef: type, id, amount, name and variant go to the parent, the
 * rest are set here.
 */
package app.net;

/** A spell effect, kept like an item. */
public class Potion extends ItemRef {
    public short level;

    public Potion(byte type, byte id, String name, short icon, byte amount, short level, int price, short requiredLevel, byte variant) {
        super(type, id, amount, name, variant);
        this.icon = icon;
        this.level = level;
        this.price = price;
        this.requiredLevel = requiredLevel;
    }
}
