package app.net;

/** The display mode of the game. */
public class Video {
    public static int mode;
}
