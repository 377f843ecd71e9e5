package game;

/** A data blob the server hands over, with its kind. */
public class BlobData {
    public byte[] data;
    public byte kind;

    public void setData(byte[] data, byte kind) {
        this.data = data;
        this.kind = kind;
    }
}
