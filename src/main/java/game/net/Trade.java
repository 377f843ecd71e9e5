package game.net;

public final class Trade {
    public static Item pendingItem;
    // the item screen shows the pending item when it is open
    public static boolean pendingShow;
}
