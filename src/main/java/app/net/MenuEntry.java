package app.net;

/** One option of a menu: picking it calls its handler's action with its value. */
public class MenuEntry implements Runnable {
    public String label;
    public int actionId;
    public int value;
    public BasePacketHandler handler;
    public GameImage icon;
    public int iconIndex;

    /** The icon beside the label: images have no counterpart here, the sheet is kept as it is. */
    public void setIcon(GameImage sheet, int columns, int index, int flags) {
        icon = sheet;
        iconIndex = index;
    }

    public String tag;
    public GameImage tagIcons;
    public int tagIndex = -1;
    public ObjectList items = new ObjectList();

    public MenuEntry(String label, BasePacketHandler handler) {
        this(label, 0, 0, handler);
    }

    /** The tag icon beside the label: images have no counterpart here. */
    public void setTag(GameImage icons, int columns, byte index, int flags) {
        tagIcons = icons;
        tagIndex = index;
    }

    /** A tag shown after the label. */
    public void setLabel(String tag) {
        this.tag = tag;
    }

    public void addItem(GameItem item) {
        items.add(item);
    }

    /** Picked on the keypad. */
    public void run() {
        handler.handleAction(actionId, value);
    }

    public String toString() {
        return tag == null || tag.length() == 0 ? label : label + " [" + tag + "]";
    }

    public MenuEntry(String label, int actionId, BasePacketHandler handler) {
        this(label, actionId, 0, handler);
    }

    public MenuEntry(String label, int actionId, int value, BasePacketHandler handler) {
        this.label = label;
        this.actionId = actionId;
        this.value = value;
        this.handler = handler;
    }
}
