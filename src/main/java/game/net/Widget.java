package game.net;

// A widget of the item screen: it shows an item and its count; or a timer counting down.
public class Widget {
    public static Widget timersA = new Widget();
    public static Widget timersB = new Widget();
    public static Widget timersC = new Widget();
    public static Widget timersD = new Widget();
    public short itemId = -1;
    public int value;

    public void setValue(int value) {
        this.value = value;
    }

    // Shows the item and its count.
    public void updateItem(short itemId, byte count) {
        this.itemId = itemId;
        value = count;
    }

    // Redraws its item's picture after the unit's equipment changed: images have no counterpart here.
    public void reload() {
    }
}
