package app.protocol;

/** An arrow that points the player somewhere: its type and value. */
public class Indicator {
    public byte type, value;

    public Indicator(byte type, byte value) {
        this.type = type;
        this.value = value;
    }
}
