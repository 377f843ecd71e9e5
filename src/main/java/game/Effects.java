package game;

/** Stand-in: the sound effects; sound has no counterpart here. */
public class Effects {
    /**
     * The number passed to play on exit. play does nothing with it.
     */
    public static final int exitEffect = 4;

    /** Stand-in: no sound here. */
    public static void play(int effect) {
    }
}
