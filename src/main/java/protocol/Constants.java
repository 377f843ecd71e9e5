package protocol;

/**
 * Fixed values of the game.
 */
public final class Constants {
    /** The icon of things that have none of their own. */
    public static final int defaultIcon = 0;
}
