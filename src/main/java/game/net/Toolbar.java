/*
 * A single Toolbar screen, created on first request, whose refresh records how many effects Config
 * holds.
 */
package game.net;

// The toolbar screen: the effects on the player.
public class Toolbar extends Screen {
    private static Toolbar instance;
    public int shown;

    public Toolbar() {
        super("Toolbar");
    }

    public static Toolbar getInstance() {
        if (instance == null) {
            instance = new Toolbar();
        }
        return instance;
    }

    /**
     * shown changes only here, so it keeps the old count until refresh runs again.
     */
    public void refresh() {
        shown = Config.effects.size();
    }
}
