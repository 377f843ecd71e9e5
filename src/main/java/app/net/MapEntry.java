package app.net;

import java.util.Hashtable;

/** A map as the server sent it, kept by id so it need not be sent again. */
public class MapEntry {
    public static Hashtable cache = new Hashtable();

    public byte[] tiles;
    public byte[] waypoints;
    public ObjectList markers = new ObjectList();
    public byte zoneType;
    public short zoneId;
    public String title;

    public void setTiles(byte[] tiles) {
        this.tiles = tiles;
    }

    public void setWaypoints(byte[] waypoints) {
        this.waypoints = waypoints;
    }
}
