package app.protocol;

/** The phone's drawing surface. */
public class Canvas {
    /** Asks for a redraw; repaint has no counterpart here. */
    public void repaint() {
    }
}
