package app.protocol;

/** One of the game's screens. */
public class Screen {
    public String name;

    public Screen(String name) {
        this.name = name;
    }

    /** The screen comes back, in a mode, after a map loads. */
    public void enter(byte mode) {
        Game.currentScreen = this;
    }

    /** The screen comes back from a window over it. */
    public void restore() {
        Game.currentScreen = this;
    }
}
