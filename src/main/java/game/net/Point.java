package game.net;

public class Point {
    public int x;
    public int y;

    /**
     * Leaves both coordinates at zero, for fields filled in later.
     */
    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
