package app.net;

/** A target tile of a skill. */
public class Location extends Point {
    /**
     * Keeps x and y as given, as tile coordinates of the map.
     */
    public Location(int x, int y) {
        super(x, y);
    }
}
