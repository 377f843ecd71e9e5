package app.net;

/** A named resource the server sent, waiting to be used. */
public class PendingData {
    public String name;
    public byte[] data;

    /**
     * Keeps the given array itself, not a copy, so later changes show here.
     */
    public PendingData(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
