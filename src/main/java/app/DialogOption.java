package app;

/** One option of a dialog or board: its label, icon, price and quantity. */
public class DialogOption {
    public short index;
    public byte type;
    public String label;
    public int x, y;
    public short iconId;
    public byte flag;
    public int price;
    public byte quantity;

    public DialogOption(short index, byte type, String label, int x, int y, short iconId, byte flag) {
        this.index = index;
        this.type = type;
        this.label = label;
        this.x = x;
        this.y = y;
        this.iconId = iconId;
        this.flag = flag;
    }

    public String toString() {
        return label + " " + price;
    }
}
