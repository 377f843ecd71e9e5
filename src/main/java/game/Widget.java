package game;

/** A widget of the game screen: a bar or an icon. */
public class Widget {
    public int value;

    /** Repaint: no counterpart here. */
    public void refresh() {
    }
}
