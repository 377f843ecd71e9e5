package app.net;

/** An element of a panel: a slider, a button, a label. */
public class Widget {
    /** Where the status numbers stand on the screen. */
    public static int statusX = 200;
    public static int statusY = 20;

    public int kind;
    public int value;
}
