package app.net;

/** The kind of map the player is on, and its exits. */
public class World {
    /** Teleports: from map, to map, facing + 1, x, y. */
    public static short[][] teleports;
    public static byte mapType;
    public static boolean hasMap;
    public static ObjectList markers = new ObjectList();
    public static int tileSize = 16;
    public static View viewport = new View();
}
