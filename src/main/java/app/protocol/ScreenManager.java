package app.protocol;

/** Stand-in for the phone's screen redraw: repaint has no counterpart here. */
public class ScreenManager {
    /** Redraws the screen; repaint has no counterpart here. */
    public static void refresh(boolean all) {
    }
}
