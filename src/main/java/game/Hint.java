package game;

/** The picture shown beside a floating message: images have no counterpart here, so nothing is kept. */
public class Hint {
    public Hint(DataBlob image, int width, int height) {
    }
}
