package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A screen of the game. */
public class GameScreen {
    public String name;

    public GameScreen(String name) {
        this.name = name;
    }

    public byte mapId;
    public boolean open;

    public void open() {
        open = true;
        GameMidlet.show("screen", name);
    }

    public void close() {
        open = false;
    }

    /** Redraws the screen: repaint has no counterpart here. */
    public void refresh() {
    }

    /** The map to show, once its data has come. */
    public void loadMap(byte mapId) {
        this.mapId = mapId;
    }

    public String toString() {
        return name;
    }
}
