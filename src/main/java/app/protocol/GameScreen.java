package app.protocol;

/** The map screen. */
public class GameScreen extends Screen {
    public byte mapType;

    public GameScreen() {
        super("game");
    }

    /** Switches the screen to a new map of a type. */
    public void changeMap(byte type) {
        mapType = type;
        Game.currentScreen = this;
    }
}
