package app.net;

/** A short animation played at a spot on the map. */
public class Effect {
    public byte id;
    public byte type;
    public short iconId;
    public short data;
    public short x;
    public short y;

    /** An effect an actor carries, shown with an icon. */
    public Effect(short id, short iconId) {
        this.data = id;
        this.iconId = iconId;
    }

    public Effect(byte type, short data, short x, short y) {
        this.id = type;
        this.type = type;
        this.data = data;
        this.x = x;
        this.y = y;
    }
}
