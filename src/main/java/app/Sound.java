package app;

/** The requests under the name the later board code (1051) uses. */
public class Sound extends Audio {
    private static Sound instance = new Sound();

    public static Sound get() {
        return instance;
    }
}
