package app;

/**
 * A screen of the game: keeps the window open on it and, for the game screen, its widgets. Windows
 * open on the main screen over the game, so the game screen is then the current one; reset shows
 * the main screen itself again.
 */
public class BaseCanvas {
    public ObjectList entities = new ObjectList();
    public Object window;

    /** Shows this screen again with no window open on it. */
    public void reset() {
        window = null;
        Client.currentScreen = this;
    }

    /** Opens a window on this screen, over the game. */
    public void open(Object w) {
        window = w;
        Client.currentScreen = Client.gameScreen;
    }

    /** The label of the soft command with this number. */
    public static String findCanvas(int id) {
        return Strings.commands[id];
    }
}
