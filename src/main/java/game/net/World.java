package game.net;

import java.util.Vector;

// What lies on the map: ground items and the map tiles they stand on.
public final class World {
    // the items the removal (6025) and action events look in: the item list
    public static ItemList groundItems = GameData.items;
    public static boolean itemCapReached;
    public static int itemCap = 40;
    /**
     * Starts empty, so loops over the tiles do nothing until a map is set.
     */
    public static Tile[][] tiles = new Tile[0][0];
    /**
     * Holds the same Vector object that GameState.effects held when this class loaded, not a copy.
     */
    public static Vector effects = GameState.effects;
    public static short[] shortList = new short[0];
}
