package app.protocol;

/** The event map's scene. */
public class EventScene {
    public static boolean running;

    public static void start() {
        running = true;
    }
}
