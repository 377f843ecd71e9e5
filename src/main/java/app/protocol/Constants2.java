package app.protocol;

/** Shared screen objects. */
public class Constants2 {
    public static Camera camera = new Camera();
}
