package app.protocol;

/** A named block of data the server sent, waiting to be used. */
public class Download {
    public String id;
    public byte[] data;

    /**
     * Keeps the given array itself, not a copy.
     */
    public Download(String id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
