package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A screen of the game. */
public class GameScreen extends BasePacketHandler {
    /** The entry that leaves the screen. */
    public MenuEntry extraEntry;
    /** The last option the player picked on the screen. */
    public int action = -1;
    public int actionValue;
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

    /** The map to show, once its data has come: the client is in the world. */
    public void loadMap(byte mapId) {
        this.mapId = mapId;
        Client.screen = this;
        Client.state = Client.STATE_WORLD;
    }

    public boolean entered;

    /** Goes straight into the screen's list. */
    public void enter() {
        entered = true;
    }

    public void handleAction(int actionId, int value) {
        action = actionId;
        actionValue = value;
    }

    public String toString() {
        return name;
    }
}
