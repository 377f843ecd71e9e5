package game;

/** The loading of world data blocks: how many, since when, which one is next. */
public class Scroller {
    public static byte mode;
    public static int total;
    public static long startTime;
    public static int index;

    public static void setMode(byte value) {
        mode = value;
    }
}
