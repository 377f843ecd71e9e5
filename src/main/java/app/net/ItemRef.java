package app.net;

/** A reference to an item template, by id: a type-7 entry stands for itself. */
public class ItemRef extends Item {
    public ItemRef(byte type, short id, short amount, String name, byte variant) {
        super(type, id, amount, name, variant);
        itemId = id;
    }
}
