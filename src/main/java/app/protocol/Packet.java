package app.protocol;

/** A set of stats the server fills, shown in a popup: its kind and each value. */
public class Packet {
    public byte[] cells;
    public byte kind;

    public void load(byte[] cells, byte kind) {
        this.cells = cells;
        this.kind = kind;
    }

    public void init(byte[] cells, byte kind) {
        load(cells, kind);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("stats");
        for (int i = 0; i < cells.length; i++) {
            sb.append(' ').append(cells[i]);
        }
        return sb.toString();
    }
}
