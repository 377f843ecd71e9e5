package app.net;

/** Resources the server sent, in the order they came. */
public class Resources {
    /**
     * Kept in arrival order; one static queue for the whole game.
     */
    public static ObjectList queue = new ObjectList();
}
