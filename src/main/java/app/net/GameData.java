package app.net;

/** The player's own character and the game data that goes with it. */
public class GameData extends Character {
    public static ObjectList skillSlots = new ObjectList();

    /** The player's own character: the client plays it under both names. */
    public GameData() {
        Game.localPlayer = this;
    }
    public static int screenState;
    public static int arenaState = 3;
    public static String arenaName;
    public static boolean scrolling;
    public static int scrollOffset;

    /** The item table, the bag and storage with their sizes. */
    public static ObjectList items = new ObjectList();
    public static ObjectList inventory = new ObjectList();
    public static ObjectList storage = new ObjectList();
    public static short inventorySize;
    public static short storageSize;
    public static boolean inventoryFull;
    public static boolean needsRefresh;
    public static short itemLimit = 100;
    public static boolean itemLimitReached;
    /** Effects shown on the HUD, such as party members' HP bars. */
    public static ObjectList effects = new ObjectList();
    public static Tile[][] tiles = newTiles(2, 5);
    public static int currentLayer;
    /** The player's buildings; hasPending while one waits to be placed. */
    public static ObjectList objects = new ObjectList();
    public static boolean hasPending;
    public static int expiryTime;
    public static ObjectList entries = new ObjectList();
    /** The bag's items, which the stall and trade windows look up. */
    public static ObjectList itemTable = inventory;
    public static int selectedIndex = -1;
    public static short[] targets = new short[0];
    public static short[] shortTable;
    public static Tile[][] quickSlots = newTiles(2, 5);

    public static ObjectList tabs = new ObjectList();
    public static ObjectList buffs = new ObjectList();
    public static ObjectList skills = new ObjectList();
    public static ObjectList bagA = new ObjectList();
    public static ObjectList bagB = new ObjectList();
    public static ObjectList questList = new ObjectList();
    public static Quest activeQuest;
    public static short specialType;
    /** Images of the shop screens: images have no counterpart here. */
    public static GameImage iconSet = GameImage.create(new byte[0]);
    public static GameImage frameSet = iconSet;
    public static short[] questIds = new short[0];
    public static Object[] windowSlots = new Object[4];
    public static Object selectedObject;

    public static boolean ready;
    public static boolean dirty;
    public static boolean paused;
    public static boolean flag;
    public static int phase;
    public static int state;
    public static int lastIndex;
    public static long lastTime;
    public static int mapFlags;
    public static int gameMode;
    public static short weather;
    public static byte minLevel;
    public static short prizeLevel;
    public static short sessionId;
    public static byte[] counts = new byte[0];
    public static byte[] levels = new byte[0];

    public static short premiumGold;
    public static short premiumLimit;
    public static byte rank;
    public static byte rankPoints;
    public static byte level;
    public static byte levelPoints;

    /** Stat ids (row 0) and the player's values of them (row 1). */
    public static int[][] stats = {{1, 2, 3, 4, 10, 11, 12}, new int[7]};
    public static String[] statLabels = new String[6];
    /** Attack with its bonus (per mille) applied. */
    public static int attack;

    private static Tile[][] newTiles(int rows, int columns) {
        Tile[][] tiles = new Tile[rows][columns];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                tiles[i][j] = new Tile();
            }
        }
        return tiles;
    }

    public static void place(int slot, Item item, Object owner) {
        tiles[currentLayer][slot].item = item;
    }

    /** The buildings changed: the item panel shows them anew. */
    public static void refresh() {
        Client.panel.rebuild();
    }

    public static void setFlag(boolean on) {
        flag = on;
    }

    public static void recalcStats() {
        attack = stats[1][2] + stats[1][2] * stats[1][3] / 1000;
    }

    /** The item table changed: the item panel shows it anew. */
    public static void refreshItems() {
        Client.panel.rebuild();
    }
}
