/*
 * Holds one shared setting, menuWidth, which starts at 100 and can be changed by any code.
 */
package game.net;

public final class Layout {
    public static int menuWidth = 100;
}
