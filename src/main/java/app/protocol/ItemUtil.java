package app.protocol;

/** Stand-in for an image: the phone decoded image bytes; here the bytes are only kept. */
public class ItemUtil {
    public byte[] data;

    public static ItemUtil decode(byte[] data) {
        ItemUtil image = new ItemUtil();
        image.data = data;
        return image;
    }

    public static ItemUtil fromBytes(byte[] data) {
        return decode(data);
    }

    /** An icon's width; images have no counterpart here, so every icon has the phone's icon size. */
    public static int widthOf(short iconId) {
        return 16;
    }

    /** An icon's height; images have no counterpart here, so every icon has the phone's icon size. */
    public static int heightOf(short iconId) {
        return 16;
    }
}
