package app.net;

/** The map cursor the server sets (mode, amount), and what it points at. */
public class Cursor {
    public static Actor target;

    public byte mode;
    public byte amount;

    public Cursor(byte mode, byte amount) {
        this.mode = mode;
        this.amount = amount;
    }
}
