package app;

/** Sound under the name the board code uses: no counterpart here. */
public class Audio extends SoundManager {
    private static Audio instance = new Audio();

    public static Audio getInstance() {
        return instance;
    }

    /** Plays a sound effect: no counterpart here. */
    public void playSound(byte id) {
    }
}
