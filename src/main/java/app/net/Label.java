package app.net;

/** A line of text on the HUD. */
public class Label {
    /**
     * Starts empty rather than null, so it can be drawn or appended at once.
     */
    public String text = "";

    /** Redraws the label: repaint has no counterpart here. */
    public void refresh() {
    }
}
