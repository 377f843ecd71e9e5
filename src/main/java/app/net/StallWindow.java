package app.net;

/** A player's stall, where other players buy. */
public class StallWindow {
    public static short[] stallA;
    public static short[] stallB;
}
