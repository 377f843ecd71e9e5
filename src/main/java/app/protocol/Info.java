package app.protocol;

import java.util.Hashtable;

/** A map's data, kept by map id: title, size, tiles and the entities placed on it. */
public class Info {
    public static Hashtable table = new Hashtable();
    public String title = "";
    public short width, height;
    public byte[] tileset, tileData;
    public ObjectList entities = new ObjectList();
}
