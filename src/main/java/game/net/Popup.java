package game.net;

// The popup on screen, if any.
public final class Popup {
    public static Object current;
}
