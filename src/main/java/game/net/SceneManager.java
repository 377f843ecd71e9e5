package game.net;

// The cut scene played on maps of mode 8.
public final class SceneManager {
    public static boolean playing;
    public static int frame;

    public static void reset() {
        playing = false;
        frame = 0;
    }

    public static void enter() {
        playing = true;
        frame = 0;
    }
}
