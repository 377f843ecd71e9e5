package app.protocol;

/** The phone's screen size. */
public class Config {
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    /** The client's version. */
    public static int version = 300;
}
