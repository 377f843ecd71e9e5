package app;

/** The requests under the name the board code uses. */
public class Audio extends SoundManager {
    private static Audio instance = new Audio();

    public static Audio getInstance() {
        return instance;
    }
}
