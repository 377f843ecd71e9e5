package app.protocol;

/** An effect played on the map at a place. */
public class Effect {
    public byte type;
    public short id, x, y;
    public Player target;

    public Effect(byte type, short id, short x, short y) {
        this.type = type;
        this.id = id;
        this.x = x;
        this.y = y;
    }
}
