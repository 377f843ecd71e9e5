package app.net;

/** A tile of the map. */
public class Point {
    /**
     * Tile coordinates; the fields are public and may be changed in place.
     */
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
