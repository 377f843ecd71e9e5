package game;

/** A block of game data or an image's bytes, kept as bytes. */
public class DataBlob {
    public short imageId;
    public byte[] bytes;

    public DataBlob(short imageId, byte[] bytes) {
        this.imageId = imageId;
        this.bytes = bytes;
    }

    public static DataBlob fromBytes(byte[] bytes) {
        return new DataBlob((short) -1, bytes);
    }

    /** Stand-in: images have no counterpart here, so an image has no size. */
    public static int widthOf(short imageId) {
        return 0;
    }

    /** Stand-in: images have no counterpart here, so an image has no size. */
    public static int heightOf(short imageId) {
        return 0;
    }
}
