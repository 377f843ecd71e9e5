package app.protocol;

/** The current map's settings. */
public class Config2 {
    /** Cut scene triggers: from map, to map, script, first step, last step. */
    public static short[][] triggers;
    public static byte mapType;
    public static boolean hasTiles;
    public static ObjectList sceneObjects = new ObjectList();
    public static int tileSize = 16;
}
