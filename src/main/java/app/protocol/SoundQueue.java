package app.protocol;

/** A tune of notes: kept as bytes; playing sound has no counterpart here. */
public class SoundQueue {
    public byte[] notes = new byte[0];

    public void reset() {
        notes = new byte[0];
    }

    public void load(byte[] notes) {
        this.notes = notes;
    }

    public String toString() {
        return "tune of " + notes.length + " notes";
    }
}
