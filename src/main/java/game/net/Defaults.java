/*
 * Holds one shared default category number that starts at 1 and can be changed.
 */
package game.net;

public final class Defaults {
    public static int baseCategory = 1;
}
