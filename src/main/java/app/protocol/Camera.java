package app.protocol;

/** Where the view stands on the map. */
public class Camera {
    public int x, y;
}
