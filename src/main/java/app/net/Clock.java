package app.net;

/** The game's clock, in ticks. */
public class Clock {
    public static int ticks;
}
