package app.protocol;

/** An image table entry. */
public class DropInfo {
    public ItemUtil image;

    /**
     * Stores the image as given; null is accepted here.
     */
    public DropInfo(ItemUtil image) {
        this.image = image;
    }
}
