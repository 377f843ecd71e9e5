package game;

/** A screen or panel of the game. */
public class Screen {
    public String title = "";
    public Screen panel;

    /** Repaint: no counterpart here. */
    public void refresh() {
    }
}
