package app.net;

/** Closed while a screen the server opened is up. */
public class Gate {
    public static boolean locked;
}
