package game;

/** The cutscene of map type 8. */
public class Cutscene {
    public static boolean running;
    public static int frame;

    public static void start() {
        running = true;
        frame = 0;
    }
}
