package game;

/** Opens the windows of objects on the map. */
public class Windows {
    public String text;
    public ItemList entries;
    public short objectId;

    public void show(ItemList entries, String text, short objectId, byte objectType, boolean modal, int style, boolean wide) {
        this.entries = entries;
        this.text = text;
        this.objectId = objectId;
        Screen.showList("menu", text, entries);
    }
}
