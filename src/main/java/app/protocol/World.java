package app.protocol;

/** The world's shared lists and state. */
public class World {
    public static ObjectList previewItems = new ObjectList();
    public static int currentState;
    public static final int arenaState = 3;
    public static String arenaName = "";
    public static boolean scrolling;
    public static int scrollOffset;
    public static short currentItemId;
    public static int formStyle = 1, menuStyle = 2;
    public static ObjectList quests = new ObjectList();
    public static QuestEntry activeQuest;
    public static ObjectList markers = new ObjectList();
    public static ObjectList entryList = new ObjectList();
}
