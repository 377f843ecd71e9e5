package app.net;

/** The screen of saved game files: 0 listing, 1 load failed, 2 refused. */
public class SlotScreen {
    public static byte state;
    public static int totalCount;
    public static int startFrame;
    public static int selectedIndex;

    /**
     * Takes any byte; only 0, 1 and 2 are named above.
     */
    public static void setState(byte s) {
        state = s;
    }
}
