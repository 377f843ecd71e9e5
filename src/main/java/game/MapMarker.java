package game;

/** A marker of an area's map: a door or a shop, with its place. */
public class MapMarker {
    public byte kind;
    public short x;
    public short y;

    public MapMarker(byte kind, short x, short y) {
        this.kind = kind;
        this.x = x;
        this.y = y;
    }
}
