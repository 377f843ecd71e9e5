package protocol;

/**
 * Whether the inventory or storage list has changed and wants ordering again.
 */
public final class GameState {
    public static boolean listChanged;
}
