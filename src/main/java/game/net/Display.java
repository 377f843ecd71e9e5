package game.net;

// The phone's screen size.
public final class Display {
    public static int width = 240;
    public static int height = 320;
    public static int centerX = width / 2;
}
