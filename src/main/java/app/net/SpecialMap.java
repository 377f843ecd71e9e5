package app.net;

/** A map without tiles of its own that the client builds (map type 8). */
public class SpecialMap {
    public static boolean active;
    public static int ticks;

    public static void init() {
        active = true;
        ticks = 0;
    }
}
