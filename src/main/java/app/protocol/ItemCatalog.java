package app.protocol;

/** The items of the item shop, by id. */
public class ItemCatalog {
    public static ObjectList items = new ObjectList();

    public static Action get(short id) {
        return Action.find((byte) 104, id, items);
    }
}
