/*
 * Plain data for a menu entry. The constructor sets every field except amount and subMenus, which
 * stay 0 and null until set.
 */
package app.net;

/** A menu entry, which may open sub-entries. */
public class Menu {
    public short id;
    public byte value;
    public String text;
    public int x;
    public int y;
    public short param;
    public byte status;
    public int amount;
    public Menu[] subMenus;

    public Menu(short id, byte value, String text, int x, int y, short param, byte status) {
        this.id = id;
        this.value = value;
        this.text = text;
        this.x = x;
        this.y = y;
        this.param = param;
        this.status = status;
    }
}
