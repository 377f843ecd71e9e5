package app.net;

/** A bubble over an item, and the colors of the text bubbles. */
public class Bubble {
    public static int defaultColor = 0xffffff;
    /** The kind of bubble over a summoned creature's item. */
    public static int summonKind = 3;

    public int kind;
    public int state;
}
