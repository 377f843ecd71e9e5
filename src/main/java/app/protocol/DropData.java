package app.protocol;

/** The icon shown with a floating text: an item and its icon size. */
public class DropData {
    public Action item;
    public int width, height;

    public DropData(Action item, int width, int height) {
        this.item = item;
        this.width = width;
        this.height = height;
    }
}
