package app;

/** An object placed on the map by the server (type 2: an NPC). */
public class MapObject extends GameCharacter {
    public short objectClass;

    public MapObject(short id, short x, short y, int layer, byte type) {
        super(id, type);
        posX = screenX = x;
        posY = screenY = y;
        objectClass = y;
        this.layer = (byte) layer;
    }
}
