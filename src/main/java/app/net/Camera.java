package app.net;

/** What the camera follows, and where it rests. */
public class Camera {
    public Object home = "home";
    public Object target = home;
}
