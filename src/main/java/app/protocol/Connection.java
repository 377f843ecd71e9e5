package app.protocol;

/** The state of a server switch: 2 cancelled, 3 refused. */
public class Connection {
    public static byte state;

    public static void setState(byte s) {
        state = s;
    }
}
