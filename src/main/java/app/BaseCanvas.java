package app;

/** A screen of the game: keeps the window open on it and, for the game screen, its widgets; the one opened last is the current one. */
public class BaseCanvas {
    public ObjectList entities = new ObjectList();
    public Object window;

    /** Shows this screen again with no window open on it. */
    public void reset() {
        window = null;
        Client.currentScreen = this;
    }

    /** Opens a window on this screen. */
    public void open(Object w) {
        window = w;
        Client.currentScreen = this;
    }

    /** The label of the soft command with this number. */
    public static String findCanvas(int id) {
        return Strings.commands[id];
    }
}
