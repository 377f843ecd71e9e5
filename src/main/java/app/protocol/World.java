package app.protocol;

/** The world's shared lists and state. */
public class World {
    public static ObjectList previewItems = new ObjectList();
    public static int currentState;
    public static final int arenaState = 3;
    public static String arenaName = "";
    public static boolean scrolling;
    public static int scrollOffset;
}
