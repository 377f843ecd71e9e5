/*
 * All state is static, so every caller shares one scene's scroll, speed and tile lists; setState
 * stores the byte without checking its value.
 */
package app.protocol;

/** The scrolling slope scene of the running maps. */
public class SlopeScene {
    public static byte state;
    public static int startX, groundY, speed, scrollX, topY;
    public static boolean ascending;
    public static ObjectList slopeTiles = new ObjectList();
    public static ObjectList groundTiles = new ObjectList();
    public static ObjectList obstacles = new ObjectList();
    public static ObjectList pickups = new ObjectList();
    public static ObjectList particles = new ObjectList();

    public static void setState(byte s) {
        state = s;
    }
}
