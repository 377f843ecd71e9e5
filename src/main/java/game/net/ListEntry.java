/*
 * Holds one list entry's index, type, label, position, value and flag; amount and state are not
 * set by the constructor and start at zero.
 */
package game.net;

// An entry of a room or reward list.
public class ListEntry {
    public short index;
    public byte type;
    public String label;
    public int x;
    public int y;
    public short value;
    public byte flag;
    public int amount;
    public byte state;

    public ListEntry(short index, byte type, String label, int x, int y, short value, byte flag) {
        this.index = index;
        this.type = type;
        this.label = label;
        this.x = x;
        this.y = y;
        this.value = value;
        this.flag = flag;
    }
}
