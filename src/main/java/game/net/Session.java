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
}
