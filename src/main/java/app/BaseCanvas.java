package app;

/** A screen of the game: keeps the window open on it and, for the game screen, its widgets. */
public class BaseCanvas {
    public ObjectList entities = new ObjectList();
    public Object window;

    /** Closes the window open on this screen. */
    public void reset() {
        window = null;
    }

    /** Opens a window on this screen. */
    public void open(Object w) {
        window = w;
    }

    /** The label of the soft command with this number. */
    public static String findCanvas(int id) {
        return Strings.commands[id];
    }
}
