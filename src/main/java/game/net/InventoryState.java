package game.net;

public final class InventoryState {
    // the item lists have changed since they were last shown
    public static boolean changed;
}
