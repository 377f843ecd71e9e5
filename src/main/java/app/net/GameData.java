package app.net;

/** The player's own character and the game data that goes with it. */
public class GameData extends Actor {
    public static ObjectList skillSlots = new ObjectList();
    public static int screenState;
    public static int arenaState = 3;
    public static String arenaName;
    public static boolean scrolling;
    public static int scrollOffset;
}
