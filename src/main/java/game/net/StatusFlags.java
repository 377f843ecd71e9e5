/*
 * A global flag, false at start, shared through this static field.
 */
package game.net;

public final class StatusFlags {
    public static boolean specialItemOwned;
}
