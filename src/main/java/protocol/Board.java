package protocol;

/**
 * Whether the player has the special item (id 232).
 */
public final class Board {
    /**
     * A plain static flag, false until something sets it.
     */
    public static boolean specialItemOwned;
}
