package game;

import java.util.Hashtable;

/** A block of game data or an image's bytes, kept as bytes. */
public class DataBlob {
    /** Image sizes by image id: width and height. */
    public static Hashtable sizes = new Hashtable();

    public short imageId;
    public byte[] bytes;

    public DataBlob(short imageId, byte[] bytes) {
        this.imageId = imageId;
        this.bytes = bytes;
    }

    public static DataBlob fromBytes(byte[] bytes) {
        return new DataBlob((short) -1, bytes);
    }

    public static int widthOf(short imageId) {
        int[] s = (int[]) sizes.get(String.valueOf(imageId));
        return s == null ? 0 : s[0];
    }

    public static int heightOf(short imageId) {
        int[] s = (int[]) sizes.get(String.valueOf(imageId));
        return s == null ? 0 : s[1];
    }
}
