package app.protocol;

/** One of the game's screens. */
public class Screen {
    public String name;

    public Screen(String name) {
        this.name = name;
    }
}
