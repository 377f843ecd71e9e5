package app.net;

/** A bar of the HUD that shows a value. */
public class Bar {
    public int value;

    public void setValue(int value) {
        this.value = value;
    }
}
