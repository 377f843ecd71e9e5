package game;

/** Which scene screen is open. */
public class SceneManager {
    public static byte scene = -1;

    public static void open(byte value) {
        scene = value;
    }
}
