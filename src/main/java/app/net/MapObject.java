package app.net;

/** An object placed on the map. */
public class MapObject {
    public byte id;
    public short depth;
    public String name;
    public byte type;

    public MapObject(byte id, short depth, String name, byte type) {
        this.id = id;
        this.depth = depth;
        this.name = name;
        this.type = type;
    }
}
