package game;

/** The item slots of the exchange and crafting windows. */
public class SlotBar {
    public static Item[] slots = new Item[4];
}
