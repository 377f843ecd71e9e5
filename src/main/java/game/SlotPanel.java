package game;

/** The two item slots of the trade window. */
public class SlotPanel {
    public static Item[] slots = new Item[2];
}
