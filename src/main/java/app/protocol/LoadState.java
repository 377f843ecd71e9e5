package app.protocol;

/** The resource download: its state (0 loading, 1 refused, 2 cancelled), size and progress. */
public class LoadState {
    public static byte state = -1;
    public static int total, index;
    public static String label = "";

    public static void setState(byte s) {
        state = s;
    }
}
