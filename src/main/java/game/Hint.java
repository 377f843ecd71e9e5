package game;

/** The picture shown beside a floating message: what it shows and its size. */
public class Hint {
    public DataBlob image;
    public int width;
    public int height;

    public Hint(DataBlob image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }
}
