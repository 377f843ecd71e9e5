package game.net;

// A marker drawn on the map: its kind and value.
public class Marker {
    public byte type;
    public byte value;

    public Marker(byte type, byte value) {
        this.type = type;
        this.value = value;
    }
}
