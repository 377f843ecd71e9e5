package game;

/** The player's game data: quests, quick slots, the effect list. */
public class GameData {
    public static ItemList settings = World.actions;
    /**
     * Both fields copy World's references when this class loads, so a later new array there is not
     * seen here.
     */
    public static Tile[][] tiles = World.tiles;
    public static int currentLayer;
    public static boolean dirty;
    public static long lastTick;
    public static ItemList effects = new ItemList();
    public static boolean ready;
    public static MapState cache = new MapState();
    public static int timerState;
    public static short playerLevel;
    /** The bag, which the stall and slot windows look up: the list 5028 action 19 fills. */
    public static ItemList itemData = Config.bag;
    /**
     * The same object as Config.bag, like itemData, so all three names see the same items.
     */
    public static ItemList inventory = Config.bag;
    public static ItemList friends = new ItemList();
    public static short friendVersion;
    public static Building[] buildings = new Building[8];
    public static int arenaView = 1;
    public static int currentView;
    public static String arenaName = "";

    /** Puts a quest in a quick slot of the current layer. */
    public static void place(int index, Placement placement, Object source) {
        // index must be inside the current layer's row, or this throws
        // ArrayIndexOutOfBoundsException.
        tiles[currentLayer][index].occupant = placement;
    }

    /** Drops quick slots whose quest is gone. */
    public static void rebuild() {
        for (int i = 0; i < tiles.length; i++) {
            for (int j = 0; j < tiles[i].length; j++) {
                Placement p = tiles[i][j].occupant;
                // Only placements with savedId -1 are checked. Any other placement is kept.
                if (p != null && p.savedId == -1 && Setting.findById(p.key) == null) {
                    tiles[i][j].occupant = null;
                }
            }
        }
    }
}
