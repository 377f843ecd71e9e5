package app.net;

/** A screen of the game. */
public class GameScreen {
    public String name;

    public GameScreen(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
