package game;

import java.util.Vector;

/** The map: its tiles, pending actions and effects. */
public class World {
    /** The item list: GameData.settings under the map handlers' name. */
    public static ItemList actions = new ItemList();
    public static boolean actionsFull;
    public static int maxActions = 50;
    public static Tile[][] tiles = newTiles(2, 64);
    public static Vector effects = new Vector();
    public static short[] visibleIds = new short[0];
    /** Doors between areas: from, to, direction, x, y. */
    public static short[][] teleports;

    public static Tile[][] newTiles(int layers, int count) {
        Tile[][] t = new Tile[layers][count];
        for (int i = 0; i < layers; i++) {
            for (int j = 0; j < count; j++) {
                t[i][j] = new Tile();
            }
        }
        return t;
    }
}
