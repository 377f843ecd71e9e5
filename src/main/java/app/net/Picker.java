package app.net;

/** The object the player picked from a list. */
public class Picker {
    /**
     * Shared by every screen; starts null and holds whatever was picked last.
     */
    public static Object selected;
}
