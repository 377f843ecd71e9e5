package app.protocol;

/** An image's id and bytes, waiting to be saved. */
public class PendingImage {
    public short id;
    public byte[] data;

    public PendingImage(short id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
