/*
 * Keeps per-map data in the shared cache, which table names a second time. setTiles and setOverlay
 * each write one array into two fields, so after either setter layout matches tiles and background
 * matches overlay.
 */
package game.net;

import java.util.Hashtable;
import java.util.Vector;

// What the client keeps of a map it has entered, by map id.
public class MapCache {
    public static Hashtable cache = new Hashtable();
    public static Hashtable table = cache;
    public byte[] layout;
    public byte[] background;
    public int music;
    public int ambience;
    public byte[] tiles;
    public byte[] overlay;
    public Vector sprites = new Vector();
    public byte zoneType;
    public short zoneId;
    public String title;

    public void setTiles(byte[] tiles) {
        this.tiles = tiles;
        this.layout = tiles;
    }

    public void setOverlay(byte[] overlay) {
        this.overlay = overlay;
        this.background = overlay;
    }
}
