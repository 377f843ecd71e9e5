package game;

/** A marker shown over the map: its icon and frame. */
public class Marker {
    public byte icon;
    public byte frame;

    public Marker(byte icon, byte frame) {
        this.icon = icon;
        this.frame = frame;
    }
}
