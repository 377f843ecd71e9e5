package game;

/** The area being shown: tiles, weather, and the sea view of sea areas. */
public class AreaInfo {
    public static short tileSet;
    public static short tileMap;
    public static boolean loaded;
    public static byte weather;
    public static boolean descending;
    public static int waterLine;
    public static int speed;
}
