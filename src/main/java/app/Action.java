package app;

/** An item or icon by kind and id: board items, the item a dialog is about, buff icons. */
public class Action {
    public byte type;
    public short id;
    public short ref;
    public String title;
    public byte typeId;
    public short iconId;
    public int style;

    public Action(byte type, short id, short ref) {
        this.type = type;
        this.id = id;
        this.ref = ref;
        typeId = type;
    }

    public String toString() {
        return title != null ? title : type + ":" + id;
    }
}
