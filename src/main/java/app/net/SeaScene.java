/*
 * Static state for the sea crossing: a phase, scroll and surface values, and lists of waves,
 * tiles, fish, bubbles and drops.
 */
package app.net;

/** Sailing between islands: the sea the ship crosses. */
public class SeaScene {
    public static byte phase;
    public static boolean descending;
    public static int waterLine;
    public static int speed;
    public static int startX;
    public static int scrollX;
    public static int surfaceY;
    public static ObjectList waves = new ObjectList();
    public static ObjectList tiles = new ObjectList();
    public static ObjectList fish = new ObjectList();
    public static ObjectList bubbles = new ObjectList();
    public static ObjectList drops = new ObjectList();

    public static void reset(byte newPhase) {
        // A new phase puts the scroll back to 0; every other field keeps its value.
        phase = newPhase;
        scrollX = 0;
    }
}
