package protocol;

/**
 * Stand-in: the phone's shake and vibration when the player is hit. No counterpart here.
 */
public final class HitEffect {
    /** Stops the shake (or sets whether it runs): no counterpart here. */
    public static void reset(boolean on) {
    }

    /** Shakes and vibrates for a while: no counterpart here. */
    public static void start(int time) {
    }
}
