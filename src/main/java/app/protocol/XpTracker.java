package app.protocol;

/** The skill xp bar: its total and the last step reached. */
public class XpTracker {
    public static XpTracker current;
    public int total;
    public byte step;

    public void setTotal(int total) {
        this.total = total;
    }

    public void update(byte step) {
        this.step = step;
    }
}
