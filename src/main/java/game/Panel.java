package game;

/** The side panel of the game screen. */
public class Panel {
    public static boolean enabled = true;

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
