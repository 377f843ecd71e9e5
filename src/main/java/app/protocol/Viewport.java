package app.protocol;

/** The view's camera, shared by the scenes that move it and the handlers that read it. */
public class Viewport {
    /**
     * One camera for every scene, so a move by one is seen by every reader.
     */
    public static Camera camera = new Camera();
}
