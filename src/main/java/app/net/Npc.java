package app.net;

/** A character of the account, as the character list shows it. */
public class Npc extends Actor {
    /**
     * Passes every value unchanged to Actor; this class adds only refresh.
     */
    public Npc(short id, byte type, String name, int x, int y) {
        super(id, type, name, x, y);
    }

    /** Redraws the character: repaint has no counterpart here. */
    public void refresh() {
    }
}
