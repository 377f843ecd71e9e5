package app.net;

/** How far a view can scroll. */
public class ScrollBar {
    /**
     * The furthest the view can scroll; 0 until set.
     */
    public int max;
}
