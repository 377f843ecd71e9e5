package app.protocol;

/** The phone's screen size. */
public class Config {
    public static int screenWidth = 240;
    public static int screenHeight = 320;
}
