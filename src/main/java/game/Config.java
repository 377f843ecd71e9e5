package game;

/** Player settings and shared game values. */
public class Config {
    public static int displayMode;
}
