package app.protocol;

/** Stand-in for an image: the phone decoded image bytes; here the bytes are only kept. */
public class ItemUtil {
    public byte[] data;

    public static ItemUtil decode(byte[] data) {
        ItemUtil image = new ItemUtil();
        image.data = data;
        return image;
    }
}
