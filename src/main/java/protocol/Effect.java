package protocol;

/**
 * An effect in the inventory or storage list (kind 5).
 */
public final class Effect extends Action {
    public Effect(byte kind, short id, String name) {
        super(kind, id, (short) 0, name, (byte) 0);
    }
}
