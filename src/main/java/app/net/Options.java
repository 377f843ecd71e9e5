package app.net;

/** The player's option values, by index. */
public class Options {
    public static int[] values = new int[16];

    public static int get(int index) {
        return values[index];
    }
}
