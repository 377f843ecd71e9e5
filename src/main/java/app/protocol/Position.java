package app.protocol;

/** Where a move starts. */
public class Position extends Point {
    /**
     * Same coordinates as Point; the type marks where a move starts.
     */
    public Position(int x, int y) {
        super(x, y);
    }
}
