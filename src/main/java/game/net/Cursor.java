package game.net;

// The map cursor; offset is how far the view is moved.
public final class Cursor {
    public static Point offset = new Point();
}
