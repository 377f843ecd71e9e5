package app.net;

/** The chat window. */
public class ChatWindow {
    /** Redraws the window: repaint has no counterpart here. */
    public static void update(boolean full) {
    }
}
