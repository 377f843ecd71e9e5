package game.net;

// A widget of the item screen: it shows an item and its count; or a timer counting down.
public class Widget {
    public static Widget timersA = new Widget();
    public static Widget timersB = new Widget();
    public static Widget timersC = new Widget();
    public static Widget timersD = new Widget();
    public short itemId = -1;
    public int value;
    public byte count;

    public void setValue(int value) {
        this.value = value;
    }

    // A new count of an item: only the widget that shows that item takes it.
    public void updateItem(short itemId, byte count) {
        if (this.itemId == itemId) {
            this.count = count;
        }
    }

    // Redraws its item's picture after the unit's equipment changed: images have no counterpart here.
    public void reload() {
    }
}
