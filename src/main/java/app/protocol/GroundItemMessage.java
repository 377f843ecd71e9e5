package app.protocol;

/** The popup that shows an item the player got. */
public class GroundItemMessage {
    public GroundItem item;

    public void setItem(GroundItem item) {
        this.item = item;
    }

    public String toString() {
        return "Got " + item.name + (item.count > 1 ? " x" + item.count : "");
    }
}
