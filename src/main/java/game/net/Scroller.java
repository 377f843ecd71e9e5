/*
 * Static state for the side-scrolling view: origin, ground and horizon heights, speed, offset,
 * stage, and the tile and layer lists.
 */
package game.net;

import java.util.Vector;

// The side-scrolling view of the sailing maps.
public final class Scroller {
    public static int originX;
    public static boolean ascending;
    public static int groundY;
    public static int speed;
    public static int offset;
    public static int horizonY;
    public static byte stage;
    public static Vector topRow = new Vector();
    public static Vector tiles = new Vector();
    public static Vector backLayer = new Vector();
    public static Vector midLayer = new Vector();
    public static Vector frontLayer = new Vector();

    /**
     * Starting a stage zeroes the offset and speed but leaves the origin, the heights, the
     * direction flag and every list unchanged.
     */
    public static void reset(byte stage) {
        Scroller.stage = stage;
        offset = 0;
        speed = 0;
    }
}
