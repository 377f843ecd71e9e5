package protocol;

/**
 * The category a unit's own entries show under.
 */
public final class TileEntry {
    public static final int defaultCategory = 1;
}
