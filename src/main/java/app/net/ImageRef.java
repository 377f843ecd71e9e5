package app.net;

/** An entry of an image table. */
public class ImageRef {
    public GameImage image;

    public ImageRef(GameImage image) {
        this.image = image;
    }
}
