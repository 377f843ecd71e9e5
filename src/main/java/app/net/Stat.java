package app.net;

/** One of a character's stats: its id and value. */
public class Stat {
    public byte id;
    public int value;

    public Stat(byte id, int value) {
        this.id = id;
        this.value = value;
    }
}
