package app.net;

/** The items put up in a trade. */
public class TradeSlots {
    public static Item[] items = new Item[2];
}
