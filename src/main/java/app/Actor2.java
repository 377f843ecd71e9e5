package app;

/** A widget of the game screen: a slot showing an item and its count, or a counter. */
public class Actor2 {
    public static Actor2 countA = new Actor2();
    public static Actor2 countB = new Actor2();
    public static Actor2 countC = new Actor2();
    public static Actor2 countD = new Actor2();
    public short itemId = -1;
    public int value;
    public byte level;

    public void setValue(int value) {
        this.value = value;
    }

    /** A skill's new level: only the widget that shows that skill takes it. */
    public void update(short itemId, byte amount) {
        if (this.itemId == itemId) {
            level = amount;
        }
    }

    /** Redraws the slot's picture: repaint has no counterpart here. */
    public void refresh() {
    }
}
