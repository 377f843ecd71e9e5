package app.protocol;

public class ScreenManager {
    /** Redraws the screen; repaint has no counterpart here. */
    public static void refresh(boolean all) {
    }
}
