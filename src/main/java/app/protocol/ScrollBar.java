package app.protocol;

/** A pane's scroll bar: the height it scrolls over. */
public class ScrollBar {
    /**
     * The height the pane scrolls over; 0 until set.
     */
    public int size;
}
