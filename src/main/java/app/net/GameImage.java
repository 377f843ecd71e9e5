package app.net;

/** An image the server sent. Images have no counterpart here: the bytes are kept as they came. */
public class GameImage {
    public byte[] data;

    public static GameImage create(byte[] data) {
        GameImage image = new GameImage();
        image.data = data;
        return image;
    }
}
