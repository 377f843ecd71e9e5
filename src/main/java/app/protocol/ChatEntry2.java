package app.protocol;

/** The view's camera, as the removal handler names it. */
public class ChatEntry2 {
    public static Camera camera = Constants2.camera;
}
