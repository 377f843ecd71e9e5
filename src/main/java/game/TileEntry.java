package game;

/** One entry of a pending action. */
public class TileEntry {
    public static final byte KIND_ACTIVE = 1;
    public byte kind;
    public int state;
}
