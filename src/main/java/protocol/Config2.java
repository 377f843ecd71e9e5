package protocol;

/**
 * The stage of the game; at 7 the server puts actors into groups.
 */
public final class Config2 {
    public static int stage;
}
