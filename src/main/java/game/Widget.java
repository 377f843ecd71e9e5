package game;

/** A widget of the game screen: a bar or an icon. */
public class Widget {
    public static Widget hpBar = new Widget();
    public static Widget mpBar = new Widget();
    public static Widget spBar = new Widget();
    public static Widget xpBar = new Widget();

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

    /** Shows a combat effect on the widget: an animation, no counterpart here. */
    public void update(short effectId, byte effectType) {
    }

    /** Lays the widget out again: a repaint, no counterpart here. */
    public void refreshLayout() {
    }
}
