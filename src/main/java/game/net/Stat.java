package game.net;

// One stat: its type and value.
public class Stat {
    public byte type;
    public int value;

    public Stat(byte type, int value) {
        this.type = type;
        this.value = value;
    }
}
