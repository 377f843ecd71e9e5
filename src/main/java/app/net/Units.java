package app.net;

/** Sizes of the view. */
public class Units {
    public static int viewWidth = Screen.width;
}
