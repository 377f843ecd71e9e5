/*
 * A catalog category holding its index, name, entries and the first and last item ids it covers,
 * stored as given.
 */
package game.net;

// A category of the item catalog.
public class Category {
    public byte index;
    public short firstId;
    public short lastId;
    public String name;
    public ItemEntry[] entries;

    public Category(byte index, short firstId, short lastId, String name, ItemEntry[] entries) {
        this.index = index;
        this.firstId = firstId;
        this.lastId = lastId;
        this.name = name;
        this.entries = entries;
    }
}
