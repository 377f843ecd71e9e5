package app;

/** The requests under the name the map-data code uses. */
public class Sound extends Audio {
    private static Sound instance = new Sound();

    public static Sound get() {
        return instance;
    }
}
