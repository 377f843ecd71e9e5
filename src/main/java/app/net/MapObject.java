package app.net;

/** An object placed on the map, kept like an item. */
public class MapObject extends Item {
    public short depth;

    public MapObject(byte id, short depth, String name, byte type) {
        this.id = id;
        this.templateId = id;
        this.depth = depth;
        this.name = name;
        this.type = type;
    }
}
