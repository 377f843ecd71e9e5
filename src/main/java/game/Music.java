package game;

/** The tune playing, -1 for none (sound itself has no counterpart here). */
public class Music {
    public static int trackId = -1;
}
