package app.net;

/** A screen of the game. */
public class GameScreen {
    public String name;

    public GameScreen(String name) {
        this.name = name;
    }

    public byte mapId;

    /** The map to show, once its data has come. */
    public void loadMap(byte mapId) {
        this.mapId = mapId;
    }

    public String toString() {
        return name;
    }
}
