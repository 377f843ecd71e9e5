package game;

/** One stat of a record: which, and how much. */
public class Stat {
    public byte kind;
    public short value;

    public Stat(byte kind, short value) {
        this.kind = kind;
        this.value = value;
    }
}
