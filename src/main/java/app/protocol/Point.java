package app.protocol;

/** A place on the map. */
public class Point {
    /**
     * Map coordinates; public, and changed in place by whoever holds the point.
     */
    public int x, y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
