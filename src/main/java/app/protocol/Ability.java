package app.protocol;

/** A timed ability of a category: its totals, progress and state (1 ready, 3 used). */
public class Ability extends Action {
    public int totalA, totalB, progressA, progressB, readyTime;
    public byte state;

    public Ability(byte category) {
        super((byte) 7, category, category, (short) 0, (byte) 0, (byte) 0);
    }

    public void setState(byte state) {
        this.state = state;
    }
}
