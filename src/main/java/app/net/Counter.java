package app.net;

/** A number shown on a panel. */
public class Counter {
    public int value;

    public void set(int value) {
        this.value = value;
    }
}
