package game.net;

import java.util.Vector;

// What lies on the map: ground items and the map tiles they stand on.
public final class World {
    public static ItemList groundItems = new ItemList();
    public static boolean itemCapReached;
    public static int itemCap = 40;
    public static Tile[][] tiles = new Tile[0][0];
    public static Vector effects = GameState.effects;
    public static short[] shortList = new short[0];
}
