package game;

/** The two item slots of the stall window. */
public class StallWindow {
    public static Item[] slots = new Item[2];
}
