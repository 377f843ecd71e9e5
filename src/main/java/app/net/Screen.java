package app.net;

/** The phone's screen size. */
public class Screen {
    /**
     * Starts at 240 by 320; the fields are not final, so they can be changed.
     */
    public static int width = 240;
    public static int height = 320;
}
