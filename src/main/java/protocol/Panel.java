package protocol;

/**
 * A screen of the game with its widgets, and the floating texts shown over the status panel.
 */
public final class Panel {
    /** Set when what the panels show has changed. */
    public static boolean dirty;

    public ObjectList widgets = new ObjectList();

    /** Floats a text over the status panel at line's place. */
    public static void showText(String text, int x, int y, byte time, int color, int line) {
        Game2.showColoredText(text, x, y, time, color, line);
    }

    /** Draws the screen again: the phone's repaint, no counterpart here. */
    public void refresh() {
    }
}
