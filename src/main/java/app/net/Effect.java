package app.net;

/** A short animation played at a spot on the map. */
public class Effect {
    public byte type;
    public short data;
    public short x;
    public short y;

    public Effect(byte type, short data, short x, short y) {
        this.type = type;
        this.data = data;
        this.x = x;
        this.y = y;
    }
}
