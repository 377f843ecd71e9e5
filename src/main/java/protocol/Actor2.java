package protocol;

/**
 * A widget on a screen (kind 7: the capacity gauge), and where the status panel stands.
 */
public final class Actor2 {
    public static int panelX;
    public static int panelY;

    public byte kind;
    public int value;

    public Actor2(byte kind) {
        this.kind = kind;
    }
}
