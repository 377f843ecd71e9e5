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

    /** Shows the skill and its new level on the widget. */
    public void update(short itemId, byte amount) {
        this.itemId = itemId;
        level = amount;
    }

    /** Redraws the slot's picture: repaint has no counterpart here. */
    public void refresh() {
    }
}
