package game;

/** The game's clock in ms. */
public class Clock {
    public static long tick = System.currentTimeMillis();
}
