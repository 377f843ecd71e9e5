/*
 * A global flag, false at start, shared through this static field.
 */
package game.net;

public final class Tutorial {
    public static boolean active;
}
