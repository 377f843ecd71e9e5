package game;

/** A widget of the game screen: a bar or an icon. */
public class Widget {
    public int value;
    public int height;

    /** Repaint: no counterpart here. */
    public void refresh() {
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setAmount(int amount) {
        setValue(amount);
    }
}
