package app;

/** An item the server announced, to show once the player is back on the game screen. */
public class GameState {
    public static GameItem pendingItem;
    public static boolean pendingFlag;
}
