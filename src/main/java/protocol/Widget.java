package protocol;

/**
 * A widget on a screen (kind 7: the capacity gauge), and where the status panel stands.
 */
public final class Widget {
    /**
     * Static, so every screen shares one status panel position.
     */
    public static int panelX;
    public static int panelY;

    public byte kind;
    public int value;

    public Widget(byte kind) {
        this.kind = kind;
    }
}
