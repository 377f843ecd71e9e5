package app.protocol;

/** A hint arrow on the map. */
public class Marker {
    public byte x, y;

    public Marker(byte x, byte y) {
        this.x = x;
        this.y = y;
    }
}
