package app.net;

/** The sound player. */
public class SoundPlayer {
    private static SoundPlayer instance;

    /**
     * Made on the first call; later calls return the same player.
     */
    public static SoundPlayer get() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    /** Reloads the sounds of the list: sound has no counterpart here. */
    public void refresh() {
    }
}
