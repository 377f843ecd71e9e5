package app.protocol;

import java.util.Hashtable;

/** What the server sent for a map, cached by map id. */
public class MapData {
    public static Hashtable cache = new Hashtable();
    public byte[] tiles;
    public byte[] extraTiles;
    public ObjectList objects = new ObjectList();
    public byte zoneType;
    public short zoneTimer;
    public String mapName = "";

    public void setTiles(byte[] tiles) {
        this.tiles = tiles;
    }

    public void setExtraTiles(byte[] tiles) {
        extraTiles = tiles;
    }
}
