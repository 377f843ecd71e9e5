package app.net;

/** The images saved to the record store. */
public class ResourceStore {
    /**
     * One shared queue, made when the class loads and never replaced here.
     */
    public static ObjectList queue = new ObjectList();
}
