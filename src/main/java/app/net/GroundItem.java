package app.net;

/** An item that lies on the ground. */
public class GroundItem extends Item {
    public GroundItem(byte type, short id, String name) {
        super(type, id, (short) 0, name, (byte) 0);
    }
}
