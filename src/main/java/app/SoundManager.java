package app;

/** Sound: no counterpart here, its methods change nothing. */
public class SoundManager {
    private static SoundManager instance = new SoundManager();

    public static SoundManager getInstance() {
        return instance;
    }

    /** Plays a sound effect: no counterpart here. */
    public void play(byte id) {
    }

    /** Stops the music: no counterpart here. */
    public void stopMusic() {
    }
}
