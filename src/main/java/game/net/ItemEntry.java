package game.net;

// One stat of an item or category: its type, value and the category it counts in.
public class ItemEntry {
    public byte type;
    public int value;
    public int category;

    public ItemEntry(byte type, int value) {
        this.type = type;
        this.value = value;
    }

    public ItemEntry(byte type, int value, int category) {
        this(type, value);
        this.category = category;
    }
}
