package game;

/** Stand-in: sound has no counterpart here. */
public class Audio {
    private static Audio instance = new Audio();

    public static Audio instance() {
        return instance;
    }

    /** Stand-in: no sound here. */
    public void playSound(byte id, byte times) {
    }

    /** Stand-in: no music here. */
    public void startMusic() {
    }

    /** Stand-in: no sound here (a tone or a tune by its bytes). */
    public void play(byte type, byte[] data) {
    }
}
