package app.net;

/** A window of entries of kind 2. */
public class Window2 extends Window {
    public static Window2 current;

    public Window2(byte kind, ObjectList list, String info, byte id) {
        super(kind, list, info, id);
    }
}
