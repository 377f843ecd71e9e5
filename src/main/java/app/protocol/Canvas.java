package app.protocol;

/** Stand-in for the phone's drawing surface: repaint has no counterpart here. */
public class Canvas {
    /** Asks for a redraw; repaint has no counterpart here. */
    public void repaint() {
    }
}
