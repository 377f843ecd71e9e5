package app.protocol;

/** An option of a dialog, or a menu of options at a place. */
public class DialogOption {
    public short index;
    public byte type, style;
    public String label;
    public int x, y, value;
    public short icon;
    public DialogOption[] options;

    public DialogOption(short index, byte type, String label, int x, int y, short icon, byte style) {
        this.index = index;
        this.type = type;
        this.label = label;
        this.x = x;
        this.y = y;
        this.icon = icon;
        this.style = style;
    }

    public String toString() {
        return label;
    }
}
