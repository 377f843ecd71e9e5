/*
 * A fixed 240 by 320 screen; range and centerY derive from it.
 */
package game;

/** The phone's screen size. */
public class Display {
    public static int width = 240;
    public static int height = 320;
    public static int range = width;
    /**
     * 320 / 2 = 160.
     */
    public static int centerY = height / 2;
}
