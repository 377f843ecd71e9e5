package game;

/** The picture shown beside a floating message; its size only matters for drawing, which has no counterpart here. */
public class Hint {
    public DataBlob image;

    public Hint(DataBlob image, int width, int height) {
        this.image = image;
    }
}
