package game;

/** The camera: the map x where the view starts. */
public class Cursor {
    public static Cursor zone = new Cursor();
    public int value;
}
