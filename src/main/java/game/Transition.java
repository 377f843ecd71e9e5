package game;

/** The menu's opening transition. */
public class Transition {
    public static boolean shown;

    public static void setShown(boolean value) {
        shown = value;
    }
}
