package game;

/** A panel's scroll bar: how far it scrolls and where it stands. */
public class ScrollBar {
    public int range;
    public int position;
}
