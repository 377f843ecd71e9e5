package game;

/** The head-up display; dirty when it must be drawn again. */
public class Hud {
    public static boolean dirty;
}
