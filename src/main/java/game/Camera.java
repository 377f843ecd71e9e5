package game;

/** The camera: the map x where the view starts. */
public class Camera {
    /**
     * A single shared instance. x is 0 until set.
     */
    public static Camera view = new Camera();
    public int x;
}
