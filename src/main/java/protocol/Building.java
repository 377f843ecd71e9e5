package protocol;

/**
 * A building as the server sends it.
 */
public final class Building extends Action {
    public short mx;

    public Building(byte id, short mx, String name, byte kind) {
        super(kind, id, (short) 0, name, (byte) 0);
        this.mx = mx;
    }
}
