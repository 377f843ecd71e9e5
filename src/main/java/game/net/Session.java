package game.net;

import java.util.Vector;

// The state of the player's session on the current map.
public final class Session {
    // from map, to map, facing + 1, x, y: where a transition puts the player
    public static short[][] transitions;
    public static byte mode;
    public static boolean hasMapData;
    public static Vector portals = new Vector();
    public static int tileSize = 16;
    public static byte[] serverFlags = new byte[0];
    public static short[] eventIds = new short[0];
    // per link: from map, to map, facing + 1, x, y, flag
    public static short[][] mapLinks = new short[0][];
    public static Table nameMap = new Table();
    public static Table itemMap = new Table();
    public static int money;
    public static int premiumMoney;
    public static java.util.Hashtable cache = new java.util.Hashtable();
    public static int pendingCount;
    public static int mapState;
    public static byte mapMode;
    public static boolean inMap;
    public static java.util.Vector sprites = new java.util.Vector();
    public static int pending;
    public static Table data = new Table();
    public static byte viewMode;
    public static String[] names = {"MAIN_user_pass", "MAIN_user_last", "MAIN_frist_login", "MAIN_units"};
    public boolean started;
    public long startTime;

    // The game session begins: the world is entered from here on.
    public void start() {
        started = true;
        startTime = System.currentTimeMillis();
    }

    public static void read(java.io.DataInputStream in) throws java.io.IOException {
        data.load(in, true);
    }

    public static void loadNameMap(java.io.DataInputStream in, boolean fromServer) throws java.io.IOException {
        nameMap.load(in, fromServer);
    }

    public static void loadItemMap(java.io.DataInputStream in, boolean fromServer) throws java.io.IOException {
        itemMap.load(in, fromServer);
    }
}
