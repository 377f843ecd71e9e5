package game.net;

public final class SlotBar {
    // the items put in the slots of the shop or exchange window
    public static Item[] items = new Item[6];
}
