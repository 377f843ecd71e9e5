package app.protocol;

/** A page that lists items, as shops and inventories show them. */
public class StorePage extends Panel {
    public ObjectList items;
    public byte type;

    public StorePage(String title, ObjectList items, byte type, String font) {
        super(title);
        this.items = items;
        this.type = type;
    }

    public ObjectList entries() {
        return items;
    }
}
