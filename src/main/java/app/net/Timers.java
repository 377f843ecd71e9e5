package app.net;

/** Timers the server runs for the player, by index. */
public class Timers {
    public int[] values = new int[0];

    public void reset() {
        values = new int[0];
    }
}
