package app;

/** Sound under the name the map-data code uses: no counterpart here. */
public class Sound extends Audio {
    private static Sound instance = new Sound();

    public static Sound get() {
        return instance;
    }
}
